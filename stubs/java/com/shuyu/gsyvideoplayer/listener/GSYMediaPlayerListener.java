// Stand-in for GSYVideoPlayer's player-to-view callbacks that the manager calls.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    void onCompletion();

    void onBackFullscreen();
}
