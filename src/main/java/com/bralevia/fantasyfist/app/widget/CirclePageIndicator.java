/*
 * Draws a row of dots sized from the screen density and follows a ViewPager as its page-change
 * listener. setViewPager registers the listener, and the page count comes from the pager's
 * adapter. onPageScrolled and onPageSelected store mCurrentPage and mPageOffset, and onDraw uses
 * them to place the filled dot, so the fill slides between dots during a swipe.
 */
package com.bralevia.fantasyfist.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager, the current page's dot filled white.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final float mRadius;
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mPagePaint.setColor(0x66FFFFFF);
        mFillPaint.setColor(Color.WHITE);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(density);
        mStrokePaint.setColor(Color.GRAY);
    }

    /**
     * Unregisters from any previous pager first so that an old pager no longer moves the dots;
     * requestLayout is needed because the measured width depends on the page count.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        mPageOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes three radii, a diameter plus one radius of gap; with 5 pages at density 2
        // (radius 8) the content width is 5*24+1 = 121 before padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * 3 * mRadius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 4 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float gap = 3 * mRadius;
        // Centres the row, with left as the first dot's centre; with width 100, no padding, 3
        // pages and radius 4 (gap 12) it is (100-36+12)/2 = 38, giving centres 38, 50 and 62
        // around 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * gap + gap) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, cy, mRadius, mPagePaint);
            canvas.drawCircle(left + i * gap, cy, mRadius, mStrokePaint);
        }
        // During a swipe from page 1 half way to page 2 the offset is 0.5, so the filled dot sits
        // at left plus 1.5 gaps.
        float cx = left + (mCurrentPage + mPageOffset) * gap;
        canvas.drawCircle(cx, cy, mRadius, mFillPaint);
        canvas.drawCircle(cx, cy, mRadius, mStrokePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
