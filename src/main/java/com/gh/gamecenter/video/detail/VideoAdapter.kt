/*
 * Backs a RecyclerView of full-size DetailPlayerView pages, one per VideoEntity, and shares the
 * playback position, entrance, uuid and stream flag with VideoDetailContainerViewModel. Binding a
 * page sets up its player through GSYVideoOptionBuilder and wires entering and leaving fullscreen.
 * When autoPlay is set and the page is the view model's current position, binding also preloads
 * the next one or two videos and starts playback. Every bind ends by styling the page's download
 * button from the attached game's reservation, APK and download state. Download progress and
 * status events find the affected positions and restyle only the holders that are bound. The list
 * starts empty until setVideoList supplies one.
 */
package com.gh.gamecenter.video.detail

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseActivity
import com.gh.common.constant.Config
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.IExposable
import com.gh.common.repository.ReservationRepository
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.GameUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.goneIf
import com.gh.common.videolog.VideoRecordUtils
import com.gh.download.DownloadManager
import com.gh.download.cache.ExoCacheManager
import com.gh.gamecenter.R
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.PluginLocation
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.game.GameAndPosition
import com.gh.assistant.util.PackageManager
import com.fenrovio.assistant.HaloApp
import com.lightgame.download.DownloadEntity
import com.lightgame.download.DownloadStatus
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.squareup.picasso.Picasso

/**
 * Also implements IExposable, so exposure tracking reads each game's event by its adapter
 * position.
 */
class VideoAdapter(val context: Context, private val recyclerView: RecyclerView, val viewModel: VideoDetailContainerViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IExposable {

    /**
     * setVideoList replaces this reference without copying it, and getVideoList returns the same
     * instance, so outside edits change what is bound without any notify call.
     */
    private var videoList = ArrayList<VideoEntity>()

    /**
     * Read only in onBindViewHolder: playback starts on its own only when this is true and the
     * bound position equals viewModel.currentPosition.
     */
    var autoPlay = false

    override fun getItemCount() = videoList.size

    /**
     * Every view type gets the same page: a DetailPlayerView stretched to fill the RecyclerView
     * both ways, held by an anonymous holder with no extra fields.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        val playerView = DetailPlayerView(context)
        playerView.layoutParams = layoutParams
        return object : RecyclerView.ViewHolder(playerView) {}
    }

    /**
     * A recycled player has its progress and time reset first, so the previous video's time is not
     * shown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as DetailPlayerView).let { player ->
            player.resetProgressAndTime()

            // The placeholder is visible only in video-stream mode.
            goneIf(player.findViewById<View>(R.id.placeholderView), !viewModel.isVideoStream)

            // The adapter's context must be an Activity; any other Context throws
            // ClassCastException here.
            val activity = context as Activity
            val orientationUtils = OrientationUtils(activity, player)
            // Sensor rotation is turned off, so orientation only changes through resolveByClick
            // and backToProtVideo below.
            orientationUtils.isEnable = false

            player.setViewModel(viewModel)

            // The player caches while playing, does not loop and releases when audio focus is
            // lost; the callback handles only leaving fullscreen.
            GSYVideoOptionBuilder()
                    .setIsTouchWiget(false)
                    .setUrl(videoList[position].url)
                    .setRotateViewAuto(false)
                    .setCacheWithPlay(true)
                    .setRotateWithSystem(false)
                    .setReleaseWhenLossAudio(true)
                    .setLooping(false)
                    .setShowFullAnimation(false)
                    .setVideoAllCallBack(object : GSYSampleCallBack() {
                        // Restores portrait, clears the fullscreen flag and records the exit in
                        // three trackers; the MTA label is the title followed by the id in
                        // full-width brackets, so title Foo and id 42 give Foo（42）.
                        override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                            orientationUtils.backToProtVideo()

                            player.updateFullscreenState(false)
                            player.trackAction("全屏播放-退出全屏")
                            MtaHelper.onEvent("视频详情", *arrayOf("全屏播放-退出全屏", videoList[position].title + "（" + videoList[position].id + "）"))
                            player.logAction("全屏播放-退出全屏")
                        }
                    }).build(player)

            // Data is bound after build so the player's video, thumbnail and views match this
            // position.
            player.bindVideo(videoList[position])
            player.updateThumb(videoList[position].thumb)
            player.updateViews()

            // A getIsLand() result of 0 gates only the entry tracking; the switch to fullscreen
            // runs on every click.
            player.getFullscreenButton().setOnClickListener {
                if (orientationUtils.getIsLand() == 0) {
                    player.trackAction("进入全屏")
                    MtaHelper.onEvent("视频详情", *arrayOf("进入全屏", videoList[position].title + "（" + videoList[position].id + "）"))
                    player.logAction("全屏")
                }

                player.updateFullscreenState(true)
                orientationUtils.resolveByClick()

                // startWindowFullscreen returns a separate player instance, so the activity, view
                // model, fullscreen flag and video are bound on it again; the cast expects a
                // DetailPlayerView.
                val dvp = player.startWindowFullscreen(context, true, true) as DetailPlayerView
                dvp.bindActivity(context as AppCompatActivity)
                dvp.setViewModel(viewModel)
                dvp.updateFullscreenState(true)
                dvp.bindVideo(videoList[position])
                dvp.updateViews()

                // 全屏播放器处于暂停状态时，同步进度并恢复播放
                if (dvp.getCurrentState() == 5) {
                    // Copies the inline player's position so the fullscreen player resumes from
                    // the same point.
                    dvp.setCurrentPosition(player.getCurrentPosition())
                    dvp.onVideoResume()
                }
            }

            // A missing or null cached flag falls back to false.
            player.setNeedShowWifiTip((HaloApp.getCache("should_show_video_mobile_warning", false) as Boolean?) ?: false)

            if (position == viewModel.currentPosition && autoPlay) {
                // Preloads up to two following videos. With 5 items at position 2, playPosition 4
                // is in range, so items 3 and 4 are cached; at position 3 only item 4 is cached;
                // at the last position nothing is.
                val playPosition = position + 2
                if (playPosition <= videoList.size - 1) {
                    ExoCacheManager.preload(videoList[position + 1].url)
                    ExoCacheManager.preload(videoList[playPosition].url)
                    Picasso.with(context).load(videoList[position + 1].thumb).fetch()
                    Picasso.with(context).load(videoList[playPosition].thumb).fetch()
                } else if (position + 1 <= videoList.size - 1) {
                    ExoCacheManager.preload(videoList[position + 1].url)
                    Picasso.with(context).load(videoList[position + 1].thumb).fetch()
                }

                player.bindActivity(context as AppCompatActivity)
                // Playback starts through a simulated click on the start button, and then the view
                // model and the play record are told about this video.
                player.getStartButton().performClick()
                viewModel.onVideoPlayed(videoList[position])
                VideoRecordUtils.addPlayRecord(videoList[position].id)
            }

            if (position == viewModel.currentPosition) {
                // Logged whenever the current page is bound, with or without autoPlay.
                LogUtils.logVideoEvent("开始播放-入口进入", "", viewModel.entrance, viewModel.location, videoList[position].id, viewModel.uuid, 0.0, 0, 0, "play")
            }

            setDownloadButton(player, position)
        }
    }

    /**
     * Styles one page's download button; a null player (no bound holder) or a video without a game
     * does nothing. Binding and the download events both call it, so it reattaches the click
     * listener and overwrites text and colors on every call.
     */
    private fun setDownloadButton(player: DetailPlayerView?, position: Int) {
        videoList[position].game?.let { gameEntity ->
            if (player != null) {
                player.findViewById<TextView>(R.id.download_btn)?.let { downloadButton ->
                    val exposureEvent = createExposureEvent(gameEntity)
                    // The event is stored on the game so getEventByPosition can return it later.
                    gameEntity.exposureEvent = exposureEvent

                    // The callback reads the button text at click time to tell a download from a
                    // reservation for tracking.
                    DownloadItemUtils.setOnClickListener(context, downloadButton, gameEntity, 0, this@VideoAdapter, viewModel.entrance, BaseActivity.combineLabels(viewModel.entrance, "视频详情"), exposureEvent, object : EmptyCallback {
                        override fun onCallback() {
                            val text = downloadButton.findViewById<TextView>(R.id.download_btn).text
                            if ("下载" == text) {
                                player.trackAction("下载游戏")
                                MtaHelper.onEvent("视频详情", *arrayOf("下载游戏", videoList[position].title + "（" + videoList[position].id + "）"))
                            } else if ("预约" == text) {
                                player.trackAction("预约游戏")
                                MtaHelper.onEvent("视频详情", *arrayOf("预约游戏", videoList[position].title + "（" + videoList[position].id + "）"))
                            }

                            player.logAction("点击下载按钮", downloadButton.findViewById<TextView>(R.id.download_btn).text.toString())
                        }
                    })

                    // Reservable games stop after the reserve or reserved styling, so the
                    // visibility and APK checks below never run for them.
                    if (gameEntity.isReservable) {
                        if (!ReservationRepository.isReserved(gameEntity.id)) {
                            // 未预约
                            downloadButton.text = "预约"
                            downloadButton.setTextColor(Color.WHITE)
                            downloadButton.setBackgroundResource(com.gh.assistant.R.drawable.button_reserve)
                        } else {
                            // 已预约
                            downloadButton.text = "已预约"
                            downloadButton.setTextColor(Color.WHITE)
                            downloadButton.setBackgroundResource(com.gh.assistant.R.drawable.game_item_btn_pause_dn)
                        }

                        return
                    }

                    // Hidden when full game info is not allowed for this id, or when the game's
                    // name equals a fixed string.
                    goneIf(downloadButton, !Config.isShowFullGameInfo(gameEntity.id) || "光环助手" == gameEntity.name)

                    // With no APKs or any download-off status, an H5 link comes first, then a
                    // dialog status; otherwise the button shows an unavailable state and stops
                    // taking clicks.
                    if (gameEntity.getApk().size == 0 || gameEntity.downloadOffStatus != null) {
                        val h5Link = gameEntity.h5Link
                        val downloadOffStatus = gameEntity.downloadOffStatus
                        if (h5Link != null) {
                            // A link of type play shows a start label; any other type shows a view
                            // label.
                            downloadButton.text = if ("play" == h5Link.type) "开始玩" else "查看"
                            downloadButton.setTextColor(Color.WHITE)
                            downloadButton.setBackgroundResource(com.gh.assistant.R.drawable.video_detail_btn_download_up)
                            downloadButton.isClickable = true
                        } else if ("dialog" == downloadOffStatus) {
                            downloadButton.text = "查看"
                            downloadButton.setTextColor(ContextCompat.getColor(context, com.gh.assistant.R.color.white))
                            downloadButton.isClickable = false
                        } else {
                            downloadButton.text = "暂无"
                            downloadButton.setTextColor(ContextCompat.getColor(context, com.gh.assistant.R.color.button_gray))
                            downloadButton.setBackgroundResource(com.gh.assistant.R.drawable.news_detail_comment)
                            downloadButton.isClickable = false
                        }

                    } else if (gameEntity.getApk().size == 1) {
                        // With one APK the generic plugin-aware label is set first, then replaced
                        // when DownloadManager already tracks that APK's URL.
                        setPluginButtonState(context, gameEntity, downloadButton, PluginLocation.only_game)
                        val downloadEntity = DownloadManager.getInstance(context).getDownloadEntityByUrl(gameEntity.getApk()[0].url)
                        if (downloadEntity != null) {
                            // 下载完成
                            if (downloadEntity.status === DownloadStatus.done) {
                                downloadButton.text = context.getString(com.gh.assistant.R.string.install)
                                downloadButton.setTextColor(Color.WHITE)

                                // A finished plugin download whose package is already installed
                                // gets the plugin background.
                                if (downloadEntity.isPlugin && PackageManager.isInstalled(downloadEntity.packageName)) {
                                    downloadButton.setBackgroundResource(com.gh.assistant.R.drawable.game_item_btn_plugin_style)
                                } else {
                                    downloadButton.setBackgroundResource(com.gh.assistant.R.drawable.video_detail_btn_download_up)
                                }

                                // 下载中
                            } else {
                                // Any status other than done or waiting shows the downloading
                                // text.
                                if (downloadEntity.status === DownloadStatus.waiting) {
                                    downloadButton.text = context.getString(com.gh.assistant.R.string.waiting)
                                } else {
                                    downloadButton.text = context.getString(com.gh.assistant.R.string.downloading)
                                }

                                downloadButton.setBackgroundResource(com.gh.assistant.R.drawable.video_detail_btn_download_up)
                                downloadButton.setTextColor(ContextCompat.getColor(downloadButton.context, com.gh.assistant.R.color.white))
                            }
                        }
                    } else {
                        // With several APKs the label comes only from GameUtils, with no
                        // per-download override.
                        setPluginButtonState(context, gameEntity, downloadButton, PluginLocation.only_game)
                    }
                }
            }
        }
    }

    /**
     * Text comes from GameUtils.getDownloadButtonText; the background, and for open or launch
     * labels also the text color, is picked by matching that exact string.
     */
    private fun setPluginButtonState(context: Context, gameEntity: GameEntity, downloadButton: TextView, location: PluginLocation) {
        val buttonText = GameUtils.getDownloadButtonText(context, gameEntity, location)
        downloadButton.setTextColor(Color.WHITE)
        downloadButton.text = buttonText

        when (buttonText) {
            "插件化" -> downloadButton.setBackgroundResource(com.gh.assistant.R.drawable.game_item_btn_plugin_style)
            "打开", "启动" -> {
                downloadButton.setBackgroundResource(com.gh.assistant.R.drawable.detail_download_open_style)
                downloadButton.setTextColor(ContextCompat.getColor(context, com.gh.assistant.R.color.theme_font))
            }
            else -> downloadButton.setBackgroundResource(com.gh.assistant.R.drawable.video_detail_btn_download_up)
        }
    }

    /**
     * Builds the exposure source chain. The first matching rule adds one or two entry sources,
     * checked in this order: stream mode, path, then entrance keywords. 视频详情 is always added last,
     * so a path containing 首页-游戏 gives 新首页, 游戏, 视频详情.
     */
    private fun createExposureEvent(entity: GameEntity): ExposureEvent {
        val sources = ArrayList<ExposureSource>()
        if (viewModel.isVideoStream) {
            sources.add(ExposureSource("视频流"))
        } else if (viewModel.path.contains("首页-游戏", false)) {
            sources.add(ExposureSource("新首页"))
            sources.add(ExposureSource("游戏"))
        } else if (viewModel.entrance.contains("首页-轮播图", false)) {
            sources.add(ExposureSource("新首页"))
            sources.add(ExposureSource("轮播图"))
        } else if (viewModel.entrance.contains("游戏详情", false)) {
            sources.add(ExposureSource("游戏详情"))
        } else if (viewModel.entrance.contains("推荐入口", false)) {
            sources.add(ExposureSource("问答", "推荐入口"))
        } else {
            sources.add(ExposureSource("其他"))
        }
        sources.add(ExposureSource("视频详情"))
        return ExposureEvent.createEvent(entity, sources)
    }

    /**
     * 收到下载进度回调，直接更新对应按钮状态
     */
    fun onDownloadUpdate(download: DownloadEntity) {
        // Scans every position because several videos may share one game; only positions with a
        // bound holder are restyled.
        videoList.indices.forEach { index ->
            val video = videoList[index]
            if (video.game?.id == download.gameId) {
                setDownloadButton(recyclerView.findViewHolderForAdapterPosition(index)?.itemView as? DetailPlayerView, index)
            }
        }
    }

    /**
     * 刷新指定位置的下载按钮
     */
    fun refreshDownloadButton(position: Int) {
        // Has no effect when the position has no bound holder.
        setDownloadButton(recyclerView.findViewHolderForAdapterPosition(position)?.itemView as? DetailPlayerView, position)
    }

    /**
     * EBDownloadStatus 状态改变后根据包名匹配到游戏，更新数据并刷新按钮状态
     */
    fun onDownloadStatusEvent(status: EBDownloadStatus) {
        val packVideoList = findGamesByPackage(status.packageName)
        packVideoList.forEach { pair ->
            val game = pair.game
            if (game != null && game.name == status.name) {
                // Package lookup matches keys by substring, so the platform entry is removed only
                // when the game name also matches; the button is refreshed either way.
                game.getEntryMap().remove(status.platform)
            }

            setDownloadButton(recyclerView.findViewHolderForAdapterPosition(pair.position)?.itemView as? DetailPlayerView, pair.position)
        }
    }

    /**
     * Keys of viewModel.positionMap are matched against the package name by substring, so one
     * package can yield several positions. If any matched index is past the end of the current
     * list, the result is an empty list and earlier matches are dropped.
     */
    fun findGamesByPackage(packageName: String): List<GameAndPosition> {
        val games: ArrayList<GameAndPosition> = ArrayList()
        val map = viewModel.positionMap
        for (key in map.keys) {
            if (key.contains(packageName, false)) {
                // The key comes from the map's own key set, so this lookup is non-null.
                val index = map[key]!!

                if (index >= videoList.size) {
                    return ArrayList()
                }

                val game = videoList[index].game
                game?.let {
                    games.add(GameAndPosition(game, index))
                }
            }
        }

        return games
    }

    /**
     * Does not notify the adapter, so the caller has to trigger the refresh.
     */
    fun setVideoList(videoList: ArrayList<VideoEntity>) {
        this.videoList = videoList
    }

    fun getVideoList(): ArrayList<VideoEntity> = videoList

    /**
     * 处理返回按钮事件，返回值为 True 表示已处理事件
     */
    fun handleBackPressed(playerView: DetailPlayerView?): Boolean {
        // 全屏状态下先退出全屏
        if (playerView != null && playerView.getCurrentIsFullscreen()) {
            // Runs the same exit callback as the player's own fullscreen exit, with an empty URL,
            // so tracking and the portrait restore happen before the manager closes the view.
            playerView.getVideoAllCallBack().onQuitFullscreen("")
        }

        // The fullscreen manager is keyed by the detail prefix plus the view model's uuid, and its
        // result decides whether the back press was consumed.
        return CustomManager.exitFullscreenIfShowing(context, "detail_" + viewModel.uuid)
    }

    /**
     * Null when the video has no game or its button has not yet been styled, because
     * setDownloadButton is where the event is attached.
     */
    override fun getEventByPosition(position: Int) = videoList[position].game?.exposureEvent

    /**
     * This adapter supplies no grouped events, only single ones by position.
     */
    override fun getEventListByPosition(position: Int) = null
}
