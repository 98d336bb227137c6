/*
 * One-shot layout listener that scrolls the fragment's recycler view to an adapter position once
 * the view has been laid out.
 */
package com.garneria.lib.core.home;

import android.os.Build;
import android.view.ViewTreeObserver;

class ScrollToPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChapterFragment fragment;
    final int position;

    ScrollToPositionListener(ChapterFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first means the scroll runs only on the first layout pass; before
        // JELLY_BEAN only removeGlobalOnLayoutListener exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        fragment.recyclerView.scrollToPosition(position);
    }
}
