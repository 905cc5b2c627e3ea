package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gh.common.util.DisplayUtils;

/**
 * A blank view as tall as the status bar, keeping content drawn under the bar below it.
 */
public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores what the parent offers; the width takes the parent's size whatever
        // its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), DisplayUtils.getStatusBarHeight(getResources()));
    }
}
