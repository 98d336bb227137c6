package com.garneria.lib.core.customviews.selection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab per page title, the selected page marked by an indicator
 * bar under its tab. Tapping a tab selects its page; page changes are passed on to the listener
 * set through setOnPageChangeListener.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colours of the indicator, the dividers between tabs and the unselected tab text, per page.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);

        int getUnSelctedColor(int position);
    }

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabColorizer tabColorizer;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(internalListener);
            PagerAdapter adapter = viewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                TextView tab = new TextView(getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tab.setAllCaps(true);
                int padding = dp(12);
                tab.setPadding(padding, padding, padding, padding);
                tab.setText(adapter.getPageTitle(i));
                tab.setOnClickListener(v -> SlidingTabLayout.this.viewPager.setCurrentItem(position));
                tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private final ViewPager.OnPageChangeListener internalListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onPageScrolled(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            tabStrip.onPageScrolled(position, 0);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * The row of tabs; draws the dividers and the indicator under the selected tab.
     */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                if (tabColorizer != null) {
                    ((TextView) getChildAt(i)).setTextColor(i == position
                            ? tabColorizer.getIndicatorColor(i) : tabColorizer.getUnSelctedColor(i));
                }
            }
            if (position < getChildCount()) {
                View tab = getChildAt(position);
                SlidingTabLayout.this.smoothScrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (getChildCount() == 0 || tabColorizer == null) {
                return;
            }
            int height = getHeight();
            for (int i = 0; i < getChildCount() - 1; i++) {
                paint.setColor(tabColorizer.getDividerColor(i));
                View tab = getChildAt(i);
                canvas.drawRect(tab.getRight() - dp(1) / 2f, height / 4f, tab.getRight() + dp(1) / 2f,
                        height * 3 / 4f, paint);
            }
            if (selectedPosition >= getChildCount()) {
                return;
            }
            View selected = getChildAt(selectedPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                View next = getChildAt(selectedPosition + 1);
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            paint.setColor(tabColorizer.getIndicatorColor(selectedPosition));
            canvas.drawRect(left, height - dp(3), right, height, paint);
        }
    }
}
