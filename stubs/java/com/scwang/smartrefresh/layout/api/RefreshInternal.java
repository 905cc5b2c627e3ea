// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): a header or
// footer that the layout tells its state changes and the start and end of a refresh.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The library also declares onMoving and onReleased.
 */
public interface RefreshInternal {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Returns how long (ms) the finished state stays before the header or footer goes back. */
    int onFinish(RefreshLayout layout, boolean success);

    void setPrimaryColors(int... colors);
}
