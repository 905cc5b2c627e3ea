package com.gh.common.util

import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File

/**
 * Uploads local images (compressed first) one after another; each upload answers with the
 * image's URL. Listeners are called on the main thread.
 */
object UploadImageUtils {

    /**
     * type.name is sent as the upload type, so renaming a constant changes what the server
     * receives.
     */
    enum class UploadType {
        suggestion, game_upload, poster
    }

    interface OnUploadImageListListener {
        /**
         * current of total images are done.
         */
        fun onUploadProgress(current: Long, total: Long)

        /**
         * At least one image was uploaded: files maps each uploaded path to its URL, in upload
         * order; errorFiles holds the paths that failed.
         */
        fun onUploadSuccess(files: LinkedHashMap<String, String>, errorFiles: Map<String, Exception>)

        /**
         * No image could be uploaded.
         */
        fun onUploadError(errorFiles: Map<String, Exception>)
    }

    interface OnUploadImageListCountListener {
        /**
         * One image was uploaded: its path and URL.
         */
        fun onUploaded(files: Map<String, String>)

        fun onAllUploaded()

        /**
         * An upload failed; the images after it are not sent.
         */
        fun onUploadFailed()
    }

    private sealed class Result {
        class Done(val path: String, val url: String) : Result()
        class Failed(val path: String, val error: Exception) : Result()
    }

    /**
     * Compresses and uploads one image, returning its URL.
     */
    private fun upload(type: UploadType, path: String, compressGif: Boolean): String {
        // Both the compression and the blockingFirst block, so this runs only on the io thread set
        // up in uploadEach.
        val file = CompressImageUtils.compress2(File(path), compressGif)
        val part = MultipartBody.Part.createFormData("Filedata", file.name,
                RequestBody.create(MediaType.parse("image/*"), file))
        val body = RetrofitManager.getInstance(HaloApp.getInstance().app).uploadApi
                .uploadImage(part, type.name).blockingFirst()
        // A response without "url" throws JSONException, which uploadEach turns into a Failed
        // result.
        return JSONObject(body.string()).getString("url")
    }

    private fun uploadEach(type: UploadType, paths: List<String>, compressGif: Boolean, stopOnError: Boolean): Observable<Result> {
        return Observable.create<Result> { emitter ->
            for (path in paths) {
                // Disposing stops the loop before the next image. An upload already under way runs
                // to its end.
                if (emitter.isDisposed) return@create
                val result = try {
                    Result.Done(path, upload(type, path, compressGif))
                } catch (e: Exception) {
                    Result.Failed(path, e)
                }
                emitter.onNext(result)
                // With stopOnError, the paths after the first failure are never tried.
                if (stopOnError && result is Result.Failed) break
            }
            // An empty path list completes at once without emitting anything.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun uploadImageList(type: UploadType, paths: List<String>, compressGif: Boolean, listener: OnUploadImageListListener): Disposable {
        // A LinkedHashMap keeps the upload order. The same path given twice keeps one entry, so
        // the counts can end below total.
        val files = LinkedHashMap<String, String>()
        val errors = HashMap<String, Exception>()
        val total = paths.size.toLong()
        return uploadEach(type, paths, compressGif, false).subscribe({ result ->
            when (result) {
                is Result.Done -> files[result.path] = result.url
                is Result.Failed -> errors[result.path] = result.error
            }
            // For 3 paths where the second fails, progress goes (1, 3), (2, 3), (3, 3).
            listener.onUploadProgress((files.size + errors.size).toLong(), total)
        }, {
            // Per-image failures never reach here, since they arrive as Failed items. Only an
            // error in the stream itself does, with the failures gathered so far.
            listener.onUploadError(errors)
        }, {
            // An empty path list ends in onUploadError with an empty map.
            if (files.isEmpty()) listener.onUploadError(errors) else listener.onUploadSuccess(files, errors)
        })
    }

    fun uploadImageListWithCount(type: UploadType, paths: List<String>, compressGif: Boolean, listener: OnUploadImageListCountListener): Disposable {
        // This is set only on the main thread, where all the results arrive.
        var failed = false
        return uploadEach(type, paths, compressGif, true).subscribe({ result ->
            when (result) {
                is Result.Done -> listener.onUploaded(mapOf(result.path to result.url))
                is Result.Failed -> {
                    failed = true
                    listener.onUploadFailed()
                }
            }
        }, {
            listener.onUploadFailed()
        }, {
            // With no failure, including an empty path list, onAllUploaded is called once at the
            // end.
            if (!failed) listener.onAllUploaded()
        })
    }
}
