/*
 * Opens the image picker at once and returns the first picked image's file path under
 * "result_clip_path" with RESULT_OK, then finishes. Both intent builders start the picker in the
 * same way, because they differ only in the extras they add.
 */
package com.gh.gamecenter.video.poster

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.gamecenter.entity.VideoEntity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.utils.PathUtils

/**
 * Takes the poster of a video: the picture picked in the picker is the result ("result_clip_path").
 */
class PosterEditActivity : BaseActivity() {

    override fun getLayoutId() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: if the activity is recreated while the picker is open, starting
        // it again would stack a second picker.
        if (savedInstanceState == null) Matisse.from(this).choose("image/*").forResult(REQUEST_PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = if (resultCode == Activity.RESULT_OK && data != null) Matisse.obtainResult(data).firstOrNull() else null
        val path = picked?.let { PathUtils.getPath(this, it) }
        if (path != null) setResult(Activity.RESULT_OK, Intent().putExtra("result_clip_path", path))
        // Finishes in every case. When nothing was picked or the path cannot be resolved, no
        // result is set, so the caller gets the default cancelled result.
        finish()
    }

    companion object {
        private const val REQUEST_PICK = 1

        @JvmStatic
        fun getIntentFromPath(context: Context, videoPath: String): Intent =
                Intent(context, PosterEditActivity::class.java).putExtra("path", videoPath)

        @JvmStatic
        fun getIntentFromVideo(context: Context, video: VideoEntity): Intent =
                Intent(context, PosterEditActivity::class.java).putExtra(VideoEntity::class.java.simpleName, video)
    }
}
