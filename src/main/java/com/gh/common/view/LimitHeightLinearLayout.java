/*
 * Caps the height measure spec before LinearLayout measures its children. When the limit is
 * positive, the height becomes AT_MOST the smaller of the parent's size and the limit, so content
 * longer than the limit is cut off at it. The limit comes from the limitHeight XML attribute or
 * from setLimitHeight at runtime.
 */
package com.gh.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gh.assistant.R;

/**
 * A LinearLayout that grows with its content up to limitHeight and no further; 0 means no limit.
 */
public class LimitHeightLinearLayout extends LinearLayout {
    private int mLimitHeight;

    public LimitHeightLinearLayout(Context context) {
        // Built from code, the layout starts with a limit of 0 and stays unlimited until
        // setLimitHeight is called.
        super(context);
    }

    public LimitHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LimitHeightLinearLayout);
        mLimitHeight = ta.getDimensionPixelSize(R.styleable.LimitHeightLinearLayout_limitHeight, 0);
        ta.recycle();
    }

    public void setLimitHeight(int limitHeight) {
        mLimitHeight = limitHeight;
        // requestLayout makes the new limit apply on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mLimitHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // UNSPECIFIED carries no usable size, so the limit alone is the cap. Otherwise, a
            // parent offering 400px with a 300px limit gives AT_MOST 300.
            int max = mode == MeasureSpec.UNSPECIFIED ? mLimitHeight : Math.min(size, mLimitHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
