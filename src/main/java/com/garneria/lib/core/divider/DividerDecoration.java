/*
 * Draws a divider under each visible RecyclerView child after the children are drawn, so the
 * divider sits on top of them. No space is reserved for it, because getItemOffsets is not
 * overridden.
 */
package com.garneria.lib.core.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int leftInset;

    public DividerDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // For example, a child bottom of 200, a bottom margin of 4 and an intrinsic height of
            // 2 give a divider from 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            // leftInset is 0 until setLeftInset is called.
            divider.setBounds(left+leftInset, top, right, bottom);
            divider.draw(c);
        }
    }

    public void setLeftInset(int i) {

        leftInset = i;
    }
}
