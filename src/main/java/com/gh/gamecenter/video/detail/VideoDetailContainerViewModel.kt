/*
 * The fragment sets the string fields from its arguments, then calls loadFirstPage. That fetches
 * videoId's video and then pages of location. loadNextPage is guarded by isLoading and isLastPage,
 * so overlapping calls from scrolling are dropped. Every success appends through addVideos, which
 * records game rows in positionMap and republishes the one shared list. Failures republish the
 * list unchanged so observers stop waiting. vote and onVideoPlayed report to the server outside
 * the list.
 */
package com.gh.gamecenter.video.detail

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * The videos of a video page: the one it was opened for (videoId) first, then those of its
 * location a page at a time; the position that plays; each game's row by its packages.
 */
class VideoDetailContainerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Where a list of videos comes from; value is the name the API knows it by.
     */
    enum class Location(val value: String) {
        /**
         * Each value is the string compared with location, as loadFirstPage does for SINGLE_VIDEO.
         */
        VIDEO_NEWEST("video_newest"),
        VIDEO_CHOICENESS("video_choiceness"),
        HOTTEST_GAME_VIDEO("game_video_hottest"),
        SINGLE_VIDEO("single_video"),
        VIDEO_ACTIVITY("video_activity"),
        GAME_ZONE("game_zone"),
        USER_UPLOADED_VIDEO("user_uploaded_video")
    }

    var location = ""
    var entrance = ""
    var path = ""
    var uuid = ""
    var videoId = ""
    var isVideoStream = false
    /**
     * Index of the row that plays; the fragment moves it when a scroll settles.
     */
    var currentPosition = 0

    /** Keys are the packages of a row's game followed by the row's position; values the position. */
    val positionMap = HashMap<String, Int>()
    /**
     * Always carries the same videos instance, so observers see appended items in place.
     */
    val videoListLiveData = MutableLiveData<ArrayList<VideoEntity>>()

    private val videos = ArrayList<VideoEntity>()
    /**
     * Starts at 1 and advances after every answered page, empty ones included.
     */
    private var page = 1
    private var isLoading = false
    private var isLastPage = false

    /**
     * The api is looked up again on each access.
     */
    private val api get() = RetrofitManager.getInstance(getApplication()).api

    @SuppressLint("CheckResult")
    fun loadFirstPage() {
        // With no videoId, paging of the location starts directly.
        if (videoId.isEmpty()) {
            loadNextPage()
            return
        }
        // While the single video loads, isLoading makes loadNextPage ignore scroll-triggered
        // calls.
        isLoading = true
        api.getVideo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<VideoEntity>() {
                    override fun onResponse(response: VideoEntity?) {
                        isLoading = false
                        response?.let { addVideos(listOf(it)) }
                        // SINGLE_VIDEO ends after the one video; other locations go on to their
                        // first page. A null answer adds nothing but still continues.
                        if (location == Location.SINGLE_VIDEO.value) isLastPage = true else loadNextPage()
                    }

                    override fun onFailure(e: retrofit2.HttpException?) {
                        isLoading = false
                        // Republishing lets the fragment hide its loading view after a failure.
                        videoListLiveData.value = videos
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun loadNextPage() {
        if (isLoading || isLastPage) return
        isLoading = true
        api.getVideos(location, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<VideoEntity>>() {
                    override fun onResponse(response: List<VideoEntity>?) {
                        isLoading = false
                        page++
                        if (response.isNullOrEmpty()) isLastPage = true
                        // Drops the opened video from location pages so it is not shown twice:
                        // with videoId "a", a page [a, b] adds only b.
                        addVideos(response?.filter { it.id != videoId } ?: emptyList())
                    }

                    override fun onFailure(e: retrofit2.HttpException?) {
                        isLoading = false
                        videoListLiveData.value = videos
                    }
                })
    }

    private fun addVideos(list: List<VideoEntity>) {
        for (video in list) {
            val packages = video.game?.getApk()?.joinToString(",") { it.packageName } ?: ""
            // The index suffix keeps keys distinct when one game has several videos. A game with
            // packages p1 and p2 at index 3 gives "p1,p2:3" → 3. Videos without a game or packages
            // get no entry.
            if (packages.isNotEmpty()) positionMap[packages + ":" + videos.size] = videos.size
            videos.add(video)
        }
        // Posts even when nothing was added, so observers still get an update.
        videoListLiveData.value = videos
    }

    @SuppressLint("CheckResult")
    fun onVideoPlayed(video: VideoEntity) {
        // The answer is not used.
        api.postVideoView(video.id)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Response<ResponseBody>() {})
    }

    /**
     * Likes the video; the count of the answer replaces the video's and onDone runs.
     */
    @SuppressLint("CheckResult")
    fun vote(video: VideoEntity, onDone: () -> Unit) {
        api.postVideoVote(video.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        // Takes "vote" from the answer body. If the body is null or lacks the key,
                        // the current count stays: {"vote":11} sets 11, {} keeps it.
                        video.vote = JSONObject(response?.string() ?: "{}").optInt("vote", video.vote)
                        onDone()
                    }
                })
    }
}
