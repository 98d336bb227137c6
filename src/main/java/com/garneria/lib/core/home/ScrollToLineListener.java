/*
 * One-shot layout listener. Once the paragraph view is laid out, it scrolls the fragment's nested
 * view to the top of the line holding a given character offset.
 */
package com.garneria.lib.core.home;

import android.os.Build;
import android.view.ViewTreeObserver;

class ScrollToLineListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChapterFragment fragment;
    final int offset;

    ScrollToLineListener(ChapterFragment fragment,int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first so later layouts don't scroll again; each API level gets the removal
        // method it has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.paragraphView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.paragraphView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // getLayout returns null until the view is laid out, which is why this runs in the layout
        // callback.
        int line = fragment.paragraphView.getLayout().getLineForOffset(offset);
        int lineTop = fragment.paragraphView.getLayout().getLineTop(line);
        fragment.scrollNestedViewTo(lineTop);
    }
}
