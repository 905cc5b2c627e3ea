/*
 * A page first calls setViewModel, bindVideo and bindActivity, then updateViews. updateViews fills
 * the text views and wires the like count. A like first passes the login check, then
 * viewModel.vote, whose answer refreshes the count on screen. The player manager is keyed by the
 * view model's uuid, so the player shares the manager the container fragment releases. Logging
 * reads the view model's entrance, location and uuid together with the current play position.
 */
package com.gh.gamecenter.video.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NetworkUtils
import com.gh.common.util.ToastUtils
import com.gh.common.util.checkLoginAndRun
import com.gh.gamecenter.entity.VideoEntity
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * One video of a video page: the player (on the page's CustomManager, "detail_" + its uuid), the
 * poster, title, game and like/comment/share counts; a tap on the like count likes the video.
 */
class DetailPlayerView : StandardGSYVideoPlayer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var viewModel: VideoDetailContainerViewModel? = null
    private var video: VideoEntity? = null
    private var activity: AppCompatActivity? = null
    private var isFullscreenState = false
    private var needShowWifiTip = false

    override fun getLayoutId() = R.layout.layout_video_detail_player

    /**
     * Without a view model the key is "detail_" alone. setViewModel should therefore come before
     * playback so the key matches the "detail_" + uuid the fragment releases.
     */
    override fun getGSYVideoManager(): GSYVideoBaseManager = CustomManager.getInstance("detail_" + (viewModel?.uuid ?: ""))

    fun setViewModel(viewModel: VideoDetailContainerViewModel) {
        this.viewModel = viewModel
    }

    fun bindVideo(video: VideoEntity) {
        this.video = video
    }

    fun bindActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun setNeedShowWifiTip(needShowWifiTip: Boolean) {
        this.needShowWifiTip = needShowWifiTip
    }

    fun updateFullscreenState(isFullscreen: Boolean) {
        isFullscreenState = isFullscreen
    }

    fun resetProgressAndTime() {
        findViewById<TextView>(R.id.time).text = "00:00"
    }

    fun updateThumb(url: String) {
        ImageUtils.displayImage(findViewById<SimpleDraweeView>(R.id.thumb), url)
    }

    fun updateViews() {
        // Does nothing until bindVideo has been called.
        val video = video ?: return
        findViewById<TextView>(R.id.title).text = video.title
        findViewById<TextView>(R.id.game_name).text = video.gameName
        findViewById<View>(R.id.game_container).visibility = if (video.game == null) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.like_count).text = video.vote.toString()
        findViewById<TextView>(R.id.comment_count).text = video.comment.toString()
        findViewById<TextView>(R.id.share_count).text = video.share.toString()
        // In full screen the placeholder is hidden. Otherwise its visibility is kept as it was.
        findViewById<View>(R.id.placeholderView).visibility = if (isFullscreenState) View.GONE else findViewById<View>(R.id.placeholderView).visibility
        // Each call replaces the listener, and the new one captures the video bound at that
        // moment.
        findViewById<TextView>(R.id.like_count).setOnClickListener {
            context.checkLoginAndRun("视频详情-点赞") {
                // The callback re-reads video.vote after vote has stored the server's count.
                // logAction runs right away, without waiting for that answer.
                viewModel?.vote(video) { findViewById<TextView>(R.id.like_count).text = video.vote.toString() }
                logAction("点赞")
            }
        }
    }

    fun setCurrentPosition(position: Long) = seekTo(position)

    /**
     * Milliseconds, which log divides down to seconds.
     */
    fun getCurrentPosition(): Long = getCurrentPositionWhenPlaying()

    override fun startPlayLogic() {
        // The toast only warns when the flag is set and Wi-Fi is off. Playback starts either way.
        if (needShowWifiTip && !NetworkUtils.isWifiConnected(context)) {
            ToastUtils.showToast("当前为移动网络，播放将消耗流量")
        }
        super.startPlayLogic()
    }

    fun trackAction(action: String) {
        MtaHelper.onEvent("视频详情-操作", action)
    }

    fun logMtaEvent(key: String, value: String?) {
        MtaHelper.onEvent("视频详情", key, value ?: "")
    }

    fun logAction(action: String, text: String = "") = log(action, text, "click")

    fun logPlayerEvent(action: String) = log(action, "", "play")

    private fun log(action: String, text: String, type: String) {
        // Nothing is logged before setViewModel.
        val viewModel = viewModel ?: return
        // The position is sent both exact and truncated: 12,345 ms gives 12.345 and 12. A missing
        // duration is sent as 0.
        LogUtils.logVideoEvent(action, text, viewModel.entrance, viewModel.location, video?.id ?: "", viewModel.uuid,
                getCurrentPosition() / 1000.0, (getCurrentPosition() / 1000).toInt(), video?.duration?.toInt() ?: 0, type)
    }
}
