/*
 * Runs each file's upload as a multipart request on the IO scheduler and keeps its Disposable in
 * tasks, keyed by path, while it runs. createUploadTask cancels any earlier task for the same path
 * before it starts. On success or error the entry is removed and the listener gets the response's
 * "url" or the error text. ProgressBody streams the file and reports progress after every chunk.
 */
package com.gh.gamecenter.video.upload

import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio
import org.json.JSONObject
import java.io.File

/**
 * Uploads video files to the file store (the upload API's files, type "video"), one task a file,
 * reporting progress as the bytes go out. A paused upload starts again from the beginning.
 */
object UploadManager {

    private val tasks = HashMap<String, Disposable>()

    @JvmStatic
    fun isUploading(path: String?): Boolean = synchronized(tasks) { tasks[path]?.isDisposed == false }

    @JvmStatic
    fun pauseUpload(path: String?) {
        // The entry is removed under the lock and disposed outside it; disposing cancels the
        // request.
        synchronized(tasks) { tasks.remove(path) }?.dispose()
    }

    /**
     * Forgets the file's task once its post is done.
     */
    @JvmStatic
    fun deleteUploadData(path: String?) = pauseUpload(path)

    @JvmStatic
    fun createUploadTask(path: String?, listener: OnUploadListener) {
        val filePath = path ?: return
        pauseUpload(filePath)
        val file = File(filePath)
        val part = MultipartBody.Part.createFormData("Filedata", file.name, ProgressBody(file, filePath, listener))
        val task = RetrofitManager.getInstance(HaloApp.getInstance().app).uploadApi.uploadFile(part, "video")
                .subscribeOn(Schedulers.io())
                .subscribe({ body ->
                    synchronized(tasks) { tasks.remove(filePath) }
                    listener.onSuccess(filePath, JSONObject(body.string()).getString("url"))
                }, { error ->
                    synchronized(tasks) { tasks.remove(filePath) }
                    listener.onError(filePath, error.message ?: "")
                })
        // The request may already have finished on the IO thread before this line. Its Disposable
        // is then disposed and is not stored, so no finished task stays in the map.
        synchronized(tasks) { if (!task.isDisposed) tasks[filePath] = task }
    }

    private class ProgressBody(val file: File, val path: String, val listener: OnUploadListener) : RequestBody() {

        override fun contentType() = MediaType.parse("video/*")

        override fun contentLength() = file.length()

        override fun writeTo(sink: BufferedSink) {
            val start = System.currentTimeMillis()
            var sent = 0L
            Okio.source(file).use { source ->
                while (true) {
                    val read = source.read(sink.buffer(), 64 * 1024L)
                    if (read == -1L) break
                    sink.flush()
                    sent += read
                    // Elapsed time is at least 1 ms, so the divisor never reaches zero. For
                    // example, 131072 bytes sent after 500 ms gives 0.5 s and a speed of 262144
                    // bytes a second.
                    val seconds = (System.currentTimeMillis() - start).coerceAtLeast(1) / 1000.0
                    listener.onProgress(path, sent, contentLength(), (sent / seconds.coerceAtLeast(0.001)).toLong())
                }
            }
        }
    }
}
