package com.gh.gamecenter.video.videomanager

import android.content.Intent
import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.VideoLinkEntity

/**
 * The video manager page, in the form SkipActivity needs until the video pages are in the build:
 * the intent that names it.
 */
class VideoManagerActivity {

    companion object {
        @JvmStatic
        fun getVideoManagerIntent(videoLink: VideoLinkEntity?, game: SimpleGameEntity?, entrance: String, path: String): Intent {
            return Intent().setClassName(HaloApp.getInstance(), VideoManagerActivity::class.java.name)
        }
    }
}
