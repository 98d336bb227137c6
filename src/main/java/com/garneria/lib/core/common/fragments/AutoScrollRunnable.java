/*
 * Performs one auto-scroll step. While the view can still scroll down, it moves scrollSpeed pixels
 * and reposts itself after 75 ms, so a speed of 2 gives 2 px every 75 ms. A null view ends the
 * chain without reposting.
 */
package com.garneria.lib.core.common.fragments;

import android.view.View;

import com.garneria.lib.core.home.Homescreen;

class AutoScrollRunnable implements Runnable {

    final AutoScrollFragment fragment;
    final int scrollSpeed;

    AutoScrollRunnable(AutoScrollFragment fragment, int scrollSpeed) {
        this.fragment = fragment;
        this.scrollSpeed = scrollSpeed;
    }

    @Override
    public void run() {
        View view = fragment.getScrollingView();
        if (view != null) {
            if (view.canScrollVertically(1)) {
                fragment.smoothScroll(0, scrollSpeed);
                fragment.mHandler.postDelayed(this, 75);
            } else {
                // At the bottom, the chain stops and the host activity, which must be a
                // Homescreen, is asked for the next chapter.
                fragment.stopAutoScroll();
                if (fragment.getActivity() != null) {
                    ((Homescreen) fragment.getActivity()).nextChapter();
                }
            }
        }
    }
}
