/*
 * Runs without a layout: on creation it decodes the picture at the "path" extra, cuts a centred
 * region whose height is "ratio" times its width, writes it as a JPEG in the cache folder and
 * returns that file's path as the result, then finishes at once. getIntent builds the extras that
 * onCreate reads.
 */
package com.gh.gamecenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.gh.base.BaseActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Cuts the middle of a picture to the ratio (height / width) and gives the cut picture's path as
 * the result ("result_clip_path").
 */
class CropImageActivity : BaseActivity() {

    override fun getLayoutId() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ratio = intent.getFloatExtra("ratio", 1f)
        val bitmap = BitmapFactory.decodeFile(intent.getStringExtra("path"))
        if (bitmap != null) {
            // Takes the widest width whose height at the ratio still fits. For example, a 1000x800
            // picture at ratio 1 gives min(1000, 800) = 800, so the cut is 800x800 and starts at x
            // 100, y 0.
            val width = minOf(bitmap.width, (bitmap.height / ratio).toInt())
            val height = (width * ratio).toInt()
            val clip = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
            val file = File(cacheDir, "clip_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { clip.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(Activity.RESULT_OK, Intent().putExtra("result_clip_path", file.absolutePath))
        }
        // Finishes even when the file could not be decoded. In that case no result is set, so the
        // caller gets Android's default RESULT_CANCELED.
        finish()
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context, path: String, ratio: Float, entrance: String): Intent =
                Intent(context, CropImageActivity::class.java).putExtra("path", path).putExtra("ratio", ratio).putExtra("entrance", entrance)
    }
}
