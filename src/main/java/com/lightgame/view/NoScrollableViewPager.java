/*
 * A ViewPager that ignores touch until setScrollable(true) is called; pages can still be changed
 * from code.
 */
package com.lightgame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only through code or tabs, and by swiping only once
 * setScrollable(true) is called.
 */
public class NoScrollableViewPager extends ViewPager {
    private boolean scrollable;

    public NoScrollableViewPager(Context context) {
        super(context);
    }

    public NoScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // scrollable starts false, so both touch methods return false: the pager neither steals
        // touches from its children nor swipes. Once it is true, ViewPager's own handling applies.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
