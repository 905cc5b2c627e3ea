/*
 * The constructor builds a zero-width, full-height popup and measures on each of its layout
 * passes. start shows the popup over the activity's content view, and close drops the observer and
 * dismisses it. Each pass subtracts the visible frame's bottom from the screen height, and only a
 * changed value goes to the observer, with the orientation.
 */
package com.gh.common.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard's height: an invisible full-height popup resizes with the keyboard,
 * and the part of the screen it no longer covers is the keyboard.
 */
public class KeyboardHeightProvider extends PopupWindow {
    private final Activity activity;
    private final View popupView;
    private KeyboardHeightObserver observer;
    /**
     * -1 is below any measured height, since the clamp never gives a negative value, so the first
     * pass always reports, even a height of 0.
     */
    private int lastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new View(activity);
        setContentView(popupView);
        // ADJUST_RESIZE makes the popup's window shrink when the keyboard opens, so the bottom of
        // its visible frame moves up by the keyboard's height.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A width of 0 keeps the popup from covering the activity's views, while its height still
        // spans the screen.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleOnGlobalLayout();
            }
        });
    }

    /**
     * Starts measuring; call once the activity's window is attached.
     */
    public void start() {
        View parent = activity.findViewById(android.R.id.content);
        // Showing needs the content view's window token; before the window is attached this does
        // nothing, and start has to be called again later.
        if (!isShowing() && parent != null && parent.getWindowToken() != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        observer = null;
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void handleOnGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // With a 1920-pixel screen and the frame ending at 1100, the keyboard is 820 high; max
        // turns a frame reaching past the screen into 0.
        int height = Math.max(0, screenSize.y - rect.bottom);
        if (height != lastHeight) {
            lastHeight = height;
            if (observer != null) {
                int orientation = activity.getResources().getConfiguration().orientation;
                observer.onKeyboardHeightChanged(height, orientation == Configuration.ORIENTATION_UNDEFINED ? Configuration.ORIENTATION_PORTRAIT : orientation);
            }
        }
    }
}
