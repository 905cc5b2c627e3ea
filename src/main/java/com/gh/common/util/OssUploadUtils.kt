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
import java.io.FileNotFoundException

/**
 * Uploads a local file (a game package) to the file store through the upload API; the answer
 * gives the file's URL. The listener is called on the main thread.
 */
object OssUploadUtils {

    enum class UploadType {
        GAME
    }

    interface OnUploadFileListener {
        fun onSuccess(url: String)

        /**
         * The file is missing or the upload failed.
         */
        fun onFailure(error: Throwable?)
    }

    fun uploadFile(path: String, type: UploadType, listener: OnUploadFileListener): Disposable {
        return Observable.fromCallable {
            val file = File(path)
            // A missing path or a directory fails before anything is sent, reaching onFailure.
            if (!file.isFile) throw FileNotFoundException(path)
            val part = MultipartBody.Part.createFormData("Filedata", file.name,
                    RequestBody.create(MediaType.parse("application/octet-stream"), file))
            val body = RetrofitManager.getInstance(HaloApp.getInstance().app).uploadApi
                    .uploadFile(part, type.name.toLowerCase()).blockingFirst()
            // getString throws when the answer has no url, and that reaches onFailure.
            JSONObject(body.string()).getString("url")
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listener.onSuccess(it) }, { listener.onFailure(it) })
    }
}
