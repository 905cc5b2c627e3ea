/*
 * Draws a rounded bar whose centre comes from the tab views inside the TabLayout's first child,
 * the tab strip. setupWithTabLayout supplies the tabs to measure, and setupWithViewPager
 * subscribes to page scrolls. Each scroll stores the page and its fraction and redraws. onDraw
 * blends the centres of the current and next tab by that fraction and subtracts the TabLayout's
 * horizontal scroll. The bar therefore lines up with the tabs when this view starts at the same x
 * as the TabLayout.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.gh.assistant.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A bar drawn under the selected tab of a TabLayout, of a set width and centred on the tab; it
 * follows the ViewPager while it scrolls.
 */
public class TabIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private TabLayout mTabLayout;
    private int mIndicatorWidth;
    /**
     * Page from the last scroll report; mOffset is the fraction, from 0 to 1, of the way to the
     * next page.
     */
    private int mPosition;
    private float mOffset;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.theme));
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        mTabLayout = tabLayout;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        // Starting at the current page places the bar correctly before any scroll happens.
        mPosition = viewPager.getCurrentItem();
        invalidate();
    }

    /**
     * Width of the bar in dp.
     */
    public void setIndicatorWidth(int widthDp) {
        // Rounded to the nearest pixel. While it is 0 (never set), the bar is as wide as the tab.
        mIndicatorWidth = (int) (widthDp * getResources().getDisplayMetrics().density + 0.5f);
        invalidate();
    }

    private View tabAt(int position) {
        if (mTabLayout == null || mTabLayout.getChildCount() == 0) return null;
        ViewGroup strip = (ViewGroup) mTabLayout.getChildAt(0);
        // Positions out of range, such as the tab after the last, return null so the caller skips
        // them.
        return position >= 0 && position < strip.getChildCount() ? strip.getChildAt(position) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabAt(mPosition);
        if (tab == null) return;
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabAt(mPosition + 1);
        if (next != null && mOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            // Centres at 100 and 260 with an offset of 0.25 give 100 + 160 × 0.25 = 140.
            center += (nextCenter - center) * mOffset;
        }
        // Converts from the strip's coordinates to this view's, because the strip scrolls inside
        // the TabLayout.
        center -= mTabLayout.getScrollX();
        float width = mIndicatorWidth > 0 ? mIndicatorWidth : tab.getWidth();
        mRect.set(center - width / 2, 0, center + width / 2, getHeight());
        // A radius of half the height rounds both ends into semicircles.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        generatePath(position, positionOffset);
    }

    /**
     * Draws the indicator under the tab at position, offset towards the next one.
     */
    public void generatePath(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
