/*
 * Touch listener that lets the user drag the verse TextView of ShareVerseActivity, storing the
 * press point in the activity's touchOffset fields and moving the view by how far the finger
 * travels from that point.
 */
package com.garneria.lib.core.common.activities;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener{

    final ShareVerseActivity activity;

    DragTouchListener(ShareVerseActivity activity) {
        this.activity=activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                activity.touchOffsetX=(int)event.getX();
                activity.touchOffsetY=(int)event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to the touched view, so the finger keeps the same
                // offset inside the text as it moves. For example, a press at (10,20) followed by
                // a move to (15,20) gives dx=5 and shifts the text 5 pixels right.
                int dx=(int)event.getX()-activity.touchOffsetX,dy=(int)event.getY()-activity.touchOffsetY;
                int x=(int)activity.verseText.getX()+dx,y=(int)activity.verseText.getY()+dy;
                activity.verseText.setX(x);
                activity.verseText.setY(y);
                break;
        }
        // Every event is consumed, because a view that does not take ACTION_DOWN stops getting the
        // ACTION_MOVE events that follow.
        return true;
    }
}
