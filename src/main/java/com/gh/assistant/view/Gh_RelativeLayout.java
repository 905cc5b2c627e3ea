/*
 * Reports single taps anywhere in a RelativeLayout, even over children that handle the touch, by
 * showing every event to a GestureDetector before normal dispatch.
 */
package com.gh.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class Gh_RelativeLayout extends RelativeLayout {
    /**
     * Optional; when null, taps are still detected but nothing is notified.
     */
    private OnSingleTapListener listener;
    private GestureDetector mGestureDetector;

    public Gh_RelativeLayout(Context context) {
        this(context, null);
    }

    public Gh_RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                // Returns the default false, which has no effect because dispatchTouchEvent
                // ignores the detector's result.
                return super.onSingleTapUp(e);
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before super so the detector sees each event even when a child consumes it; its
        // result is dropped, so tap detection never changes dispatch.
        mGestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
