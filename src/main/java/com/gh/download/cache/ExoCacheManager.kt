package com.gh.download.cache

import com.fenrovio.assistant.HaloApp
import com.gh.common.AppExecutor
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * The video cache: preloading fetches the first part of a video into the app's cache folder, so
 * that the next videos of a list start at once.
 */
object ExoCacheManager {

    /**
     * 512 KiB, so the Range header asks for bytes 0 to 524287.
     */
    private const val PRELOAD_BYTES = 512 * 1024L
    private val client by lazy { OkHttpClient() }

    fun getCacheFile(url: String): File = File(File(HaloApp.getInstance().app.cacheDir, "video_cache"), url.hashCode().toString())

    @JvmStatic
    fun preload(url: String?) {
        if (url.isNullOrEmpty() || !url.startsWith("http")) return
        val file = getCacheFile(url)
        // An existing file counts as cached, so a video is fetched at most once per file.
        if (file.exists()) return
        AppExecutor.ioExecutor.execute {
            try {
                val request = Request.Builder().url(url).header("Range", "bytes=0-${PRELOAD_BYTES - 1}").build()
                client.newCall(request).execute().use { response ->
                    val body = response.body() ?: return@use
                    // A server that ignores Range answers 200 with the whole video, which is then
                    // stored in full.
                    if (!response.isSuccessful) return@use
                    file.parentFile?.mkdirs()
                    file.outputStream().use { out -> body.byteStream().copyTo(out) }
                }
            } catch (e: Exception) {
                // Removes a partly written file, so the exists check does not treat it as cached.
                file.delete()
            }
        }
    }
}
