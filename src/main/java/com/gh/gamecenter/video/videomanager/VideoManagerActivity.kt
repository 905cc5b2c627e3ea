/*
 * Lists the signed-in user's first page of videos and their drafts as text rows in two
 * LinearLayouts, both loaded in onCreate through the generic show helper. Picking a video file
 * starts the upload page with REQUEST_UPLOAD. It uses the link intent when this activity was
 * started with a VideoLinkEntity extra. Tapping a draft starts the upload page the same way.
 * Results 117 and 118 from the upload page reload both lists.
 */
package com.gh.gamecenter.video.videomanager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrovio.assistant.HaloApp
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.VideoDraftEntity
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.entity.VideoLinkEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.video.upload.view.UploadVideoActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.utils.PathUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in user's videos (with their review state) and drafts. 上传视频 picks a video file and
 * opens the upload page for it (with the link's title, category and game, when opened by a link);
 * a draft reopens in the upload page. Both lists load again when the upload page posts or keeps.
 */
class VideoManagerActivity : ToolBarActivity() {

    override fun getLayoutId() = R.layout.activity_video_manager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("视频管理")
        findViewById<TextView>(R.id.upload_video).setOnClickListener {
            Matisse.from(this).choose("video/*").forResult(REQUEST_PICK_VIDEO)
        }
        load()
    }

    private fun load() {
        val api = RetrofitManager.getInstance(this).api
        // Videos whose status is not "pass" get the "（审核中）" suffix.
        show(api.getUserVideos(UserManager.getInstance().userId, 1), R.id.videos_list) { row, video: VideoEntity ->
            row.text = video.title + if (video.status == "pass") "" else "（审核中）"
        }
        show(api.getVideoDrafts(), R.id.drafts_list) { row, draft: VideoDraftEntity ->
            row.text = if (draft.title.isEmpty()) "未命名草稿" else draft.title
            row.setOnClickListener {
                // The result comes back under REQUEST_UPLOAD, the same code a new upload uses.
                startActivityForResult(UploadVideoActivity.newDraftIntent(this, draft, entrance, "视频管理"), REQUEST_UPLOAD)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun <T> show(request: Observable<List<T>>, listId: Int, bind: (TextView, T) -> Unit) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<T>>() {
                    override fun onResponse(response: List<T>?) {
                        val list = findViewById<LinearLayout>(listId)
                        // Old rows are removed first, so each reload replaces the list instead of
                        // adding to it.
                        list.removeAllViews()
                        for (item in response ?: emptyList()) {
                            val row = TextView(this@VideoManagerActivity)
                            // These values are pixels, since setPadding takes pixels.
                            row.setPadding(0, 24, 0, 24)
                            row.textSize = 14f
                            bind(row, item)
                            list.addView(row)
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
            // If nothing was picked or no path can be resolved, the method returns here without
            // starting the upload page.
            val videoPath = Matisse.obtainResult(data).firstOrNull()?.let { PathUtils.getPath(this, it) } ?: return
            val link = intent.getParcelableExtra<VideoLinkEntity>(VideoLinkEntity::class.java.simpleName)
            val intent = if (link != null) {
                // Inside the initializer of the local intent, intent still means the activity's
                // own intent. So the game comes from the extras this activity was started with.
                UploadVideoActivity.newLinkIntent(this, videoPath, link, intent.getParcelableExtra(SimpleGameEntity::class.java.simpleName),
                        entrance, "视频管理", null)
            } else {
                UploadVideoActivity.newIntent(this, videoPath, entrance, "视频管理")
            }
            startActivityForResult(intent, REQUEST_UPLOAD)
        } else if (requestCode == REQUEST_UPLOAD && (resultCode == 117 || resultCode == 118)) {
            load()
        }
    }

    companion object {
        private const val REQUEST_PICK_VIDEO = 1
        private const val REQUEST_UPLOAD = 2

        @JvmStatic
        fun getVideoManagerIntent(linkEntity: VideoLinkEntity?, gameEntity: SimpleGameEntity?, entrance: String, path: String): Intent {
            // Built on the application context, so callers need no Activity; absent link or game
            // extras are stored as null.
            return Intent(HaloApp.getInstance().app, VideoManagerActivity::class.java)
                    .putExtra(VideoLinkEntity::class.java.simpleName, linkEntity)
                    .putExtra(SimpleGameEntity::class.java.simpleName, gameEntity)
                    .putExtra("entrance", entrance)
                    .putExtra("path", path)
        }
    }
}
