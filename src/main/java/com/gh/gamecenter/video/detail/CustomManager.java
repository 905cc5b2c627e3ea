/*
 * Keeps one video manager per string key, so several players can play at once, each with its own
 * state. getInstance creates a manager for a new key on first use, stores it, and sets a
 * player-init listener that applies custom buffering when the player is ExoPlayer based.
 * releaseInstance and exitFullscreenIfShowing both look up a manager through getInstance, so
 * calling them with a new key creates and stores a manager for it. An empty key makes getInstance
 * throw.
 */
package com.gh.gamecenter.video.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gh.gamecenter.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频管理器
 */

public class CustomManager extends GSYVideoBaseManager {

    public static String TAG = "GSYVideoManager";

    /**
     * Entries are added but never removed here, so each key keeps its manager for the life of the
     * process.
     */
    private static Map<String, CustomManager> instances = new HashMap();

    @Override
    protected IPlayerManager getPlayManager() {
        return new Exo2PlayerManager();
    }

    public CustomManager() {
        super();
        // Default initialize
        init();
    }

    public static void releaseInstance(String key) {
        if (CustomManager.getInstance(key).listener() != null) {
            // Listeners hear completion before the player is released.
            CustomManager.getInstance(key).listener().onCompletion();
        }
        CustomManager.getInstance(key).releaseMediaPlayer();
    }

    public static synchronized CustomManager getInstance(String key) {
        if (TextUtils.isEmpty(key)) {
            // Both null and empty keys are rejected, with an IllegalStateException.
            throw new IllegalStateException("key not be empty");
        }
        CustomManager customManager = instances.get(key);
        if (customManager == null) {
            customManager = new CustomManager();
            // The listener runs when this manager's player has initialised, so every player it
            // creates gets the load control below.
            customManager.setPlayerInitSuccessListener(CustomManager::configureLoadControl);
            instances.put(key, customManager);
        }

        return customManager;
    }

    private static void configureLoadControl(IMediaPlayer mediaPlayer, GSYModel gsyModel) {
        if (mediaPlayer instanceof IjkExo2MediaPlayer) {
            // In milliseconds: playback starts once 2.5 s is buffered, or 5 s after a rebuffer,
            // and the buffer is kept between 10 s and 20 s.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(10000/* minBufferMs */, 20000/* maxBufferMs */,
                    2500/* bufferForPlaybackMs */, 5000/* bufferForPlaybackAfterRebufferMs */)
                    .createDefaultLoadControl();
            ((IjkExo2MediaPlayer) mediaPlayer).setLoadControl(loadControl);
        }
    }

    /**
     * 处理返回按键
     */
    public static boolean exitFullscreenIfShowing(Context context, String key) {
        boolean isCheckingFullScreen = false;
        ViewGroup vp = (CommonUtil.scanForActivity(context))
                .findViewById(Window.ID_ANDROID_CONTENT);
        // A view with full_id inside the activity content means a fullscreen player is showing.
        View oldF = vp.findViewById(R.id.full_id);
        if (oldF != null) {
            isCheckingFullScreen = true;
            CommonUtil.hideNavKey(context);
            if (CustomManager.getInstance(key).lastListener() != null) {
                CustomManager.getInstance(key).lastListener().onBackFullscreen();
            }
        }
        // Returns true only when a fullscreen view was found, so the caller can treat the back
        // press as handled.
        return isCheckingFullScreen;
    }
}
