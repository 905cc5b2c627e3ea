package com.lightgame.view.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a scaled item in a pager.
 */
public class ScaleFrameLayout extends FrameLayout {

    /**
     * Behaves as a plain FrameLayout; only the type differs.
     */
    public ScaleFrameLayout(Context context) {
        super(context);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
