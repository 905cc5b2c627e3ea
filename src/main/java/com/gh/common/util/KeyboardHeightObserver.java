package com.gh.common.util;

/**
 * KeyboardHeightProvider calls this with heights in pixels, only when the height changes.
 */
public interface KeyboardHeightObserver {
    /**
     * height is 0 when the keyboard closes; orientation is the Configuration orientation.
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
