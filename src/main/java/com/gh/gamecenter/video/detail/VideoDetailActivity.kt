package com.gh.gamecenter.video.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.assistant.R
import com.gh.base.BaseActivity

/**
 * The video page: HomeVideoFragment over the videos of a location, starting with the video it is
 * opened for. With isHomeVideo (a boolean, or "true" as a string extra) it is the video home with
 * its 最新 and 推荐 pages.
 */
class VideoDetailActivity : BaseActivity() {

    private lateinit var fragment: HomeVideoFragment

    /**
     * This page takes no EventBus events.
     */
    override fun shouldRegisterEventBus() = false

    override fun getLayoutId() = R.layout.activity_video_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager has already restored the fragment. Reusing it
        // avoids adding a second one.
        val restored = supportFragmentManager.findFragmentById(R.id.video_detail_container) as? HomeVideoFragment
        if (restored != null) {
            fragment = restored
            return
        }
        // Without extras the fragment gets an empty bundle and its defaults.
        val args = intent.extras ?: Bundle()
        // A "true" string, as links carry, becomes a boolean so getBoolean can read it. A boolean
        // extra never equals the string, so it is left alone.
        if (args.get("isHomeVideo") == "true") args.putBoolean("isHomeVideo", true)
        fragment = HomeVideoFragment()
        fragment.arguments = args
        supportFragmentManager.beginTransaction().replace(R.id.video_detail_container, fragment).commit()
    }

    /**
     * True only when the current page used the press. With no page, back is handled as usual.
     */
    override fun handleBackPressed() = fragment.getCurrentFragment()?.onBackPressed() == true

    companion object {
        @JvmStatic
        fun getIntent(context: Context, videoId: String?, location: String?, showComment: Boolean, gameId: String?,
                      entrance: String?, path: String?, referer: String?): Intent {
            // isHomeVideo is not set, so this opens a location's list rather than the video home.
            return Intent(context, VideoDetailActivity::class.java)
                    .putExtra("videoId", videoId)
                    .putExtra("location", location)
                    .putExtra("showComment", showComment)
                    .putExtra("gameId", gameId)
                    .putExtra("entrance", entrance)
                    .putExtra("path", path)
                    .putExtra("referer", referer)
        }
    }
}
