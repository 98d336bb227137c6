/*
 * Base fragment that slowly scrolls a view supplied by the subclass, either a RecyclerView or a
 * NestedScrollView. It uses a Handler and a self-rescheduling AutoScrollRunnable. startAutoScroll
 * reads the on/off flag and the speed from default shared preferences and starts the chain.
 * stopAutoScroll, which onStop also calls, ends the chain by clearing the handler's queue.
 */
package com.garneria.lib.core.common.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AutoScrollFragment extends Fragment {

    public static String AUTO_SCROLL_FLAG = "scroll_flag";
    public static String AUTO_SCROLL_SPEED = "scroll_speed";
    private static String LIST_STATE_KEY = "recyclerState";
    Handler mHandler;
    private boolean mAutoScroll;

    final void smoothScroll(int x, int y) {
        View view = getScrollingView();
        // The x argument is unused. A RecyclerView is asked to smooth-scroll by its current
        // scrollY plus y. A NestedScrollView jumps straight to y pixels further down.
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.smoothScrollBy(0, recyclerView.getScrollY() + y);
        } else if (view instanceof NestedScrollView) {
            NestedScrollView scrollView = (NestedScrollView) view;
            scrollView.setScrollY(scrollView.getScrollY() + y);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public abstract View getScrollingView();

    @Override
    public void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    public void scrollNestedViewTo(int y) {
        View view = getScrollingView();
        if (view instanceof NestedScrollView) {
            NestedScrollView scrollView = (NestedScrollView) view;
            // The position is applied 300 ms later through the view's own queue. Other view types
            // are ignored.
            scrollView.postDelayed(() -> scrollView.setScrollY(y), 300);
        }
    }

    public void startAutoScroll() {
        // Stopping first ensures only one scroll chain runs at a time. When unset, auto-scroll
        // defaults to on and the speed to 2.
        stopAutoScroll();
        mAutoScroll = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(AUTO_SCROLL_FLAG, true);
        if (mAutoScroll) {
            int scrollByFactor = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getInt(AUTO_SCROLL_SPEED, 2);
            // The new Handler binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread.
            mHandler = new Handler();
            mHandler.postDelayed(
                    new AutoScrollRunnable(this,
                            scrollByFactor), 300);
        }
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    public interface ScrollCallback {

    }
}
