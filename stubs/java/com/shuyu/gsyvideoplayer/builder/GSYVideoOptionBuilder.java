// Stand-in for GSYVideoPlayer's option builder: it hands the source, looping and callback to the
// player view; the touch, rotation, cache and animation options are kept only.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {

    private String url;
    private boolean looping;
    private boolean touchWidget = true;
    private boolean rotateViewAuto = true;
    private boolean cacheWithPlay;
    private boolean rotateWithSystem = true;
    private boolean releaseWhenLossAudio = true;
    private boolean showFullAnimation = true;
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
        return this;
    }

    public GSYVideoOptionBuilder setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * This stub passes only the source, looping and callback, and keeps the touch, rotation,
     * cache, audio-loss and animation options, unlike GSYVideoPlayer, whose build sets them all on
     * the player.
     */
    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, looping);
        player.setVideoAllCallBack(callBack);
    }
}
