/*
 * onCreate copies the arguments into the view model, sets up a vertical RecyclerView with one-item
 * snapping and a VideoAdapter, and observes the video list. The first time the fragment becomes
 * visible, autoplay is turned on and the first page is requested. When a scroll settles on a new
 * row, the old row's player is paused, currentPosition moves, the new row is rebound, and more
 * videos are requested near the end. Download progress reaches the adapter through a watcher while
 * resumed, and status changes arrive as main-thread events. onDestroy releases the player manager
 * under the same uuid key the players use.
 */
package com.gh.gamecenter.video.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.base.fragment.BaseLazyFragment
import com.gh.download.DownloadManager
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.lightgame.download.DataWatcher
import com.lightgame.download.DownloadEntity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

/**
 * The videos of a location, one a screen in a vertical pager (a VideoAdapter row each): the video
 * it was opened for first, more as the last ones come into view. The row that settles plays.
 */
class VideoDetailContainerFragment : BaseLazyFragment() {

    private lateinit var viewModel: VideoDetailContainerViewModel
    private lateinit var adapter: VideoAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Added in onResume and removed in onPause, so the adapter gets progress only while the page
     * is in the foreground.
     */
    private val downloadWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            adapter.onDownloadUpdate(downloadEntity)
        }
    }

    override fun getLayoutId() = R.layout.fragment_video_detail_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(VideoDetailContainerViewModel::class.java)
        val args = arguments ?: Bundle()
        // Missing arguments become empty strings.
        viewModel.location = args.getString("location") ?: ""
        viewModel.entrance = args.getString("entrance") ?: ""
        viewModel.path = args.getString("path") ?: ""
        // With no uuid argument a random one is made, which gives this page its own player manager
        // key.
        viewModel.uuid = args.getString("uuid") ?: UUID.randomUUID().toString()
        viewModel.videoId = args.getString("videoId") ?: ""
        viewModel.isVideoStream = args.getBoolean("isHomeVideo", false)

        val recyclerView = mCachedView.findViewById<RecyclerView>(R.id.recyclerView)
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // Snapping leaves exactly one fully visible row at rest, which the scroll listener reads
        // as the current one.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        adapter = VideoAdapter(requireActivity(), recyclerView, viewModel)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a finished scroll can change the playing row.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                // -1 means no row is fully visible. An unchanged position means the scroll
                // returned to the same row.
                if (position < 0 || position == viewModel.currentPosition) return
                // Must run before currentPosition changes, because getDetailPlayerView finds its
                // view by currentPosition.
                getDetailPlayerView()?.onVideoPause()
                viewModel.currentPosition = position
                // Rebinds the new row so the adapter sees the updated currentPosition.
                adapter.notifyItemChanged(position)
                // With 10 rows, settling on index 8 or 9 requests more. The view model drops the
                // request while loading or after the last page.
                if (position >= adapter.itemCount - 2) viewModel.loadNextPage()
            }
        })

        // The view model posts the same list object each time, including after failures, so this
        // also clears the loading view. The empty view shows when nothing was loaded.
        viewModel.videoListLiveData.observe(this, Observer { videos ->
            adapter.setVideoList(videos)
            adapter.notifyDataSetChanged()
            mCachedView.findViewById<View>(R.id.loading).visibility = View.GONE
            mCachedView.findViewById<TextView>(R.id.empty).visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Autoplay is enabled before the first page is requested.
        adapter.autoPlay = true
        viewModel.loadFirstPage()
    }

    override fun onResume() {
        super.onResume()
        DownloadManager.getInstance(requireContext()).addObserver(downloadWatcher)
        // Null when the current row is not laid out, in which case nothing resumes.
        getDetailPlayerView()?.onVideoResume()
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(requireContext()).removeObserver(downloadWatcher)
        getDetailPlayerView()?.onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same "detail_" + uuid key as DetailPlayerView.getGSYVideoManager.
        CustomManager.releaseInstance("detail_" + viewModel.uuid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // Download status events are forwarded to the adapter on the main thread.
        adapter.onDownloadStatusEvent(status)
    }

    fun getPagerLayoutManager(): LinearLayoutManager = layoutManager

    /**
     * Null when the current row is off screen or not a DetailPlayerView.
     */
    fun getDetailPlayerView(): DetailPlayerView? = layoutManager.findViewByPosition(viewModel.currentPosition) as? DetailPlayerView

    /**
     * Shares the playing video's title and link.
     */
    fun onMoreClick(view: View) {
        // Nothing is shared until the list reaches the current position.
        val video = adapter.getVideoList().getOrNull(viewModel.currentPosition) ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, video.title + " " + video.url)
        startActivity(Intent.createChooser(intent, "分享"))
    }

    /**
     * Leaves full screen first; true when the back press was used for that.
     */
    fun onBackPressed(): Boolean = adapter.handleBackPressed(getDetailPlayerView())
}
