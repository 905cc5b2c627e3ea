// Stand-in for GSYVideoPlayer's video manager (not served by any registry): it plays nothing. It
// keeps the source of the current player, hands the player it creates to the init listener, and
// remembers the player views that listen to it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.player.IPlayerInitSuccessListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class GSYVideoBaseManager {

    protected IPlayerManager playerManager;
    private IPlayerInitSuccessListener playerInitSuccessListener;
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;

    protected abstract IPlayerManager getPlayManager();

    /** Starts with no player. */
    protected void init() {
        playerManager = null;
    }

    public void setPlayerInitSuccessListener(IPlayerInitSuccessListener listener) {
        playerInitSuccessListener = listener;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    /** Creates a player for the source (releasing the one before) and reports it to the init listener. */
    public void prepare(String url, boolean looping) {
        // Creates and reports the player at once on the calling thread; the library prepares it on
        // its own handler thread.
        releaseMediaPlayer();
        GSYModel model = new GSYModel(url, looping);
        playerManager = getPlayManager();
        playerManager.initVideoPlayer(model);
        if (playerInitSuccessListener != null) {
            playerInitSuccessListener.onPlayerInitSuccess(playerManager.getMediaPlayer(), model);
        }
    }

    public IMediaPlayer getMediaPlayer() {
        return playerManager == null ? null : playerManager.getMediaPlayer();
    }

    public void releaseMediaPlayer() {
        if (playerManager != null) playerManager.release();
        playerManager = null;
    }
}
