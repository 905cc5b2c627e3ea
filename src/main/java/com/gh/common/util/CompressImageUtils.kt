/*
 * Compresses an image file into a new file in the app cache by downscaling it and re-encoding it
 * as PNG or JPEG. It returns the source file unchanged when no work is needed or when any step
 * fails. compress2 decides whether to process the file and reads its MIME type from a bounds-only
 * decode. It then calls decodeScaledBitmap, which picks an inSampleSize and a follow-up Matrix
 * scale from the image's long and short edges. Every threshold comes from imageSettings, which
 * reads the current settings on each access and falls back to built-in defaults.
 */
package com.gh.common.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.gh.common.constant.Config
import com.gh.gamecenter.entity.SettingsEntity
import com.github.piasy.biv.metadata.ImageInfoExtractor
import com.fenrovio.assistant.HaloApp
import java.io.File
import java.io.FileOutputStream

object CompressImageUtils {
    /**
     * 压缩图片
     *
     * @param srcFile 需要压缩的源文件
     * @param compressGif 是否压缩gif图片
     * **/
    fun compress2(srcFile: File, compressGif: Boolean): File {
        // 获取图片类型
        val imgInfo = ImageInfoExtractor.getImageType(srcFile)
        // 类型不为2且大小小于阈值的文件不处理
        if (imgInfo != 2 && srcFile.length() < imageSettings.processLimitSize) {
            // A small file whose detected type is anything other than 2 is returned untouched. Any
            // file at or above processLimitSize (50 * 1024 bytes by default) is processed whatever
            // its type.
            return srcFile
        } else {
            var fos: FileOutputStream? = null
            // The output path is built from the current time in milliseconds plus ".jpg", whatever
            // format is written to it later.
            val outPutFile = createCacheFile()
            if (!outPutFile.parentFile.exists()) {
                outPutFile.parentFile.mkdirs()
            }
            try {
                // 创建管理类
                val opt = BitmapFactory.Options()
                // 第一次不真正返回数据只返回图片大小类型
                opt.inJustDecodeBounds = true
                // A bounds-only decode fills outMimeType and the dimensions without allocating
                // pixels. If the file cannot be decoded, type is null, type.contains throws, the
                // catch below handles it, and srcFile is returned.
                BitmapFactory.decodeFile(srcFile.absolutePath, opt)
                // 获取图片类型
                val format: Bitmap.CompressFormat
                val type = opt.outMimeType
                if (type.contains("png")) {
                    format = Bitmap.CompressFormat.PNG
                } else {
                    // 不压缩gif时直接返回源文件
                    if (type.contains("gif") && !compressGif) {
                        // This return comes before the output stream is opened, so no cache file
                        // is created for a skipped GIF.
                        return srcFile
                    }
                    // Every non-PNG type is re-encoded as JPEG, including a GIF when compressGif
                    // is true, so only the single frame BitmapFactory decodes is kept.
                    format = Bitmap.CompressFormat.JPEG
                }
                fos = FileOutputStream(outPutFile)
                val bitmap = decodeScaledBitmap(srcFile)
                bitmap.compress(format, imageSettings.quality, fos)
                val outputFileLen = outPutFile.length()
                // An empty output means nothing was encoded, so the caller gets the source file
                // instead.
                if (outputFileLen == 0L) {
                    return srcFile
                }
                return outPutFile
            } catch (e: Exception) {
                e.printStackTrace()
                // A partial output is removed, and control falls through to the final return of
                // srcFile.
                if (outPutFile.exists()) {
                    outPutFile.delete()
                }
            } finally {
                // This finally block also runs after the returns inside try, so the stream is
                // flushed and closed before the caller reads the output file.
                if (fos != null) {
                    fos.flush()
                    fos.close()
                }
            }
        }
        return srcFile
    }

    private fun createCacheFile(): File {
        val mApplication = HaloApp.getInstance().app
        var dir = mApplication.cacheDir
        val filePath = (dir.absolutePath + File.separator
                + java.lang.System.currentTimeMillis() + ".jpg")
        dir = File(filePath)
        return dir
    }

    /**
     * 源文件按照比例值缩放
     */
    private fun decodeScaledBitmap(srcFile: File): Bitmap {
        // Worked example with the defaults (size 1280, ratio 2): a 4000x3000 image has both edges
        // above 1280 and a ratio of 1.33. It takes the long-edge branch with sampleSize 4000/1280
        // = 3, which the decoder rounds down to 2, giving 2000x1500. A LIMIT_LONG scale of
        // 1280/2000 = 0.64 then produces 1280x960. A 6000x2000 image has a ratio of 3, so it takes
        // the short-edge branch: sampleSize 1, then a scale of 0.64 gives 3840x1280.
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(srcFile.absolutePath, opts)
        val height = opts.outHeight
        val width = opts.outWidth
        var compressType: CompressType? = null
        val max = Math.max(height, width)
        val min = Math.min(height, width)
        val ratio = max.toFloat() / min
        var sampleSize = 1
        val limitSize = imageSettings.size
        if (max > limitSize && min > limitSize) {
            if (ratio > imageSettings.ratio) {
                //按短边压缩
                sampleSize = min / limitSize
                if (sampleSize == 0) {
                    sampleSize = 1
                }
                compressType = CompressType.LIMIT_SHORT
            } else {
                //按长边压缩
                sampleSize = max / limitSize
                if (sampleSize == 0) {
                    sampleSize = 1
                }
                compressType = CompressType.LIMIT_LONG
            }
        } else if (max > limitSize && min < limitSize) {
            if (ratio <= imageSettings.ratio) {
                //按长边缩
                sampleSize = max / limitSize
                if (sampleSize == 0) {
                    sampleSize = 1
                }
                compressType = CompressType.LIMIT_LONG
            }
        }
        opts.inSampleSize = sampleSize
        opts.inJustDecodeBounds = false
        var bitmap = BitmapFactory.decodeFile(srcFile.absolutePath, opts)

        val m = Matrix()
        if (compressType != null) {
            val scale: Float
            if (compressType === CompressType.LIMIT_SHORT) {
                // The scale is computed from the bitmap as decoded after sampling, so it corrects
                // whatever size the rounded inSampleSize left. LIMIT_SHORT brings the shorter side
                // to limitSize, and LIMIT_LONG brings the longer side to limitSize.
                scale = if (bitmap.width > bitmap.height) {
                    limitSize.toFloat() / bitmap.height.toFloat()
                } else {
                    limitSize.toFloat() / bitmap.width.toFloat()
                }
            } else {
                scale = if (bitmap.width > bitmap.height) {
                    limitSize.toFloat() / bitmap.width.toFloat()
                } else {
                    limitSize.toFloat() / bitmap.height.toFloat()
                }
            }
            m.setScale(scale, scale)
            try {
                // The filtered createBitmap replaces the sampled bitmap. If memory runs out, the
                // sampled but unscaled bitmap is kept.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
            } catch (oom: OutOfMemoryError) {
                // 内存不足时使用未缩放的图片
            }

        }
        return bitmap
    }

    /**
     * The getter is evaluated on every access, so a settings change takes effect on the next read,
     * even within one compress2 call.
     */
    private val imageSettings: SettingsEntity.Image
        get() {
            val image = Config.getSettings()?.image
            if (image != null) {
                return image
            } else {
                val image = SettingsEntity.Image()
                image.processLimitSize = 50 * 1024L //图片处理大小阈值
                image.size = 1280
                image.ratio = 2
                image.quality = 90
                return image
            }
        }
}
