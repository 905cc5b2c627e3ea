/*
 * A ViewPager that hands each touch event to every child page directly, then runs its normal
 * dispatch.
 */
package com.gh.assistant.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class Gh_ViewPager extends ViewPager {
    public Gh_ViewPager(Context context) {
        this(context, null);
    }

    public Gh_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (int i=0; i<getChildCount(); i++) {
            // Each child gets the event whatever the touch position, including pages not under the
            // finger.
            getChildAt(i).dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
