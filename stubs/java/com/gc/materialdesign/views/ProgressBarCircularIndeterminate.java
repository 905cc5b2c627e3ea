// Stands in for com.gc.materialdesign.views.ProgressBarCircularIndeterminate (MaterialDesignLibrary,
// not served): a plain layout that is shown while loading and hidden after.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Draws nothing here; the library spins a circle.
 */
public class ProgressBarCircularIndeterminate extends RelativeLayout {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
