/*
 * Builds one TextView tab per page title in a horizontal LinearLayout inside this scroll view,
 * then draws an indicator bar under the current tab and dividers between tabs. A private
 * PageListener on the pager keeps currentPosition and currentPositionOffset up to date. onDraw
 * slides the indicator between the current and next tab by that offset, and scrollToChild keeps
 * the active tab in view. Page events are passed on to the listener given to
 * setOnPageChangeListener. setViewPager must be called after the pager has its adapter, or no tabs
 * are built.
 */
package com.bralevia.fantasyfist.app.page_sliding_tab;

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
 * A scrollable row of tab titles taken from a ViewPager's page titles, with an indicator under the
 * current page. Tapping a tab shows its page. The other PagerSlidingTabStrip views are this one.
 */
public class PagerSlidingTabStripForHome extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    /**
     * Receives every page event after this strip has handled it.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private ViewPager pager;

    /**
     * Index of the page the indicator starts from; together with currentPositionOffset, which is
     * the fraction of the way to the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Last x passed to scrollTo, so repeated requests for the same target are skipped.
     */
    private int lastScrollX;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorHeight;
    private final int dividerPadding;
    private final int tabPadding;
    private final int scrollOffset;
    private final float tabTextSize;
    private int tabTextColor = 0xFF666666;
    private boolean textAllCaps = true;

    public PagerSlidingTabStripForHome(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripForHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to this view's width, so the weighted tabs share
        // spare width when they all fit.
        setFillViewport(true);
        // A scroll view skips onDraw by default; without this the indicator and dividers would
        // never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Sizes are given in dp and converted to pixels. At density 2 the indicator is 16 px,
        // divider padding 24, tab padding 48 and scroll offset 104.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (8 * density);
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (24 * density);
        scrollOffset = (int) (52 * density);
        // Text size is 12 sp, so it also follows the user's font scale.
        tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        indicatorPaint.setColor(0xFF666666);
        dividerPaint.setColor(0x1A000000);
        dividerPaint.setStrokeWidth(density);
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops that pager from moving this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // Adding rather than replacing the listener leaves other listeners on the pager in place.
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /** Rebuilds the tabs from the pager's current page titles. */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        // Without an adapter the existing tabs are left as they are.
        if (adapter == null) {
            return;
        }
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        updateTabStyles();
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        // Tab positions are known only after layout, so the scroll to the current tab is posted to
        // run once the new tabs are laid out.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Width wraps the text, while weight 1 spreads any spare width evenly between the tabs.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(tabTextColor);
            tab.setAllCaps(textAllCaps);
        }
    }

    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Scrolls so that the tab's left edge plus offset sits scrollOffset in from the left,
        // keeping part of the previous tab visible. For example, a tab at left 300 with
        // scrollOffset 104 scrolls to 196. The first tab with no offset scrolls to its own left
        // edge instead.
        int newScrollX = tab.getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        // With no tabs, or a position past the last tab, only the base drawing is done.
        if (currentTab == null) {
            return;
        }
        int height = getHeight();

        // The canvas is already shifted by the scroll position, so tab edges serve directly as
        // drawing coordinates.
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        View nextTab = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && nextTab != null) {
            // Each edge moves toward the next tab's edge by the page offset. For example, a
            // current tab at 0..100, a next tab at 100..250 and offset 0.5 give an indicator
            // spanning 50..175.
            lineLeft += currentPositionOffset * (nextTab.getLeft() - lineLeft);
            lineRight += currentPositionOffset * (nextTab.getRight() - lineRight);
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);

        // Dividers sit on the right edge of every tab except the last, inset by dividerPadding at
        // top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public void setTextColor(int textColor) {
        // Applies to the existing tabs now, and to rebuilt tabs through updateTabStyles.
        tabTextColor = textColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
        invalidate();
    }

    /** @param indicatorLineHeightPx the indicator's height in pixels */
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        // Replaces the dp-based default set in the constructor.
        indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        updateTabStyles();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The pixel offset is the page fraction of the current tab's width; e.g. offset
                // 0.25 on a 200 px tab scrolls 50 px further.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip snaps to the selected tab with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Resetting the offset puts the indicator fully under the selected tab until the next
            // scroll event.
            currentPositionOffset = 0;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
