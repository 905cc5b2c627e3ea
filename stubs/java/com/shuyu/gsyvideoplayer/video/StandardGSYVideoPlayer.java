// Stand-in for GSYVideoPlayer's standard player view (not served by any registry). It plays
// nothing: it keeps the source, the state the code sets (playing, paused, completed), the position
// and whether it is the full-screen copy. It shows the subclass's layout with a start button and
// a full-screen button on top (plain shapes). The full-screen copy goes into the activity's
// content under the app's id full_id (the library's id, merged into the app's resources).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class StandardGSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    protected String mUrl;
    protected boolean mLooping;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The subclass's layout, shown under the buttons (0: none). */
    public int getLayoutId() {
        return 0;
    }

    /** The manager that plays for this view. */
    public abstract GSYVideoBaseManager getGSYVideoManager();

    protected void init(Context context) {
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        mStartButton = new ImageView(context);
        mStartButton.setImageDrawable(new ColorDrawable(Color.WHITE));
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));
        mStartButton.setOnClickListener(v -> clickStartIcon());
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        addView(mFullscreenButton, new LayoutParams(size / 2, size / 2, Gravity.BOTTOM | Gravity.END));
    }

    public void setUp(String url, boolean looping) {
        mUrl = url;
        mLooping = looping;
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public VideoAllCallBack getVideoAllCallBack() {
        return mVideoAllCallBack;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean getCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Start, pause or resume, as the button does by the state. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    public void startPlayLogic() {
        GSYVideoBaseManager manager = getGSYVideoManager();
        manager.setListener(this);
        manager.prepare(mUrl, mLooping);
        // Playback starts and onPrepared fires at once here; the library passes through a
        // preparing state and reports onPrepared once the player is ready.
        manager.getMediaPlayer().start();
        mCurrentState = CURRENT_STATE_PLAYING;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl);
    }

    public void onVideoPause() {
        IMediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player != null) player.pause();
        if (mCurrentState == CURRENT_STATE_PLAYING) mCurrentState = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (mCurrentState != CURRENT_STATE_PAUSE) return;
        IMediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player == null) {
            startPlayLogic();
        } else {
            player.start();
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    public long getCurrentPositionWhenPlaying() {
        IMediaPlayer player = getGSYVideoManager().getMediaPlayer();
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void seekTo(long position) {
        IMediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player != null) player.seekTo(position);
    }

    public void release() {
        getGSYVideoManager().releaseMediaPlayer();
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    @Override
    public void onCompletion() {
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl);
    }

    private int fullId() {
        return getResources().getIdentifier("full_id", "id", getContext().getPackageName());
    }

    /** A copy of this player over the whole activity, with the same source, state and callback. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here; the library hides those bars by these flags.
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewById(fullId());
        if (old != null) content.removeView(old);
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setId(fullId());
        full.setUp(mUrl, mLooping);
        full.mIfCurrentIsFullscreen = true;
        full.mCurrentState = mCurrentState;
        full.mVideoAllCallBack = mVideoAllCallBack;
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        getGSYVideoManager().setLastListener(this);
        getGSYVideoManager().setListener(full);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl);
        return full;
    }

    /** Called on the small player when the full-screen copy is left: the copy goes, this one listens again. */
    @Override
    public void onBackFullscreen() {
        ViewGroup content = CommonUtil.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);
        View full = content.findViewById(fullId());
        if (full != null) content.removeView(full);
        getGSYVideoManager().setListener(this);
    }
}
