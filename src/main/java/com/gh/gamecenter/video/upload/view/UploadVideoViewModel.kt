/*
 * Backs the video upload page with LiveData, and construction starts three list requests. The post
 * and draft calls hide the waiting dialog and publish a Resource with the returned id or the
 * error. postVideoWithPoster uploads the poster image first, writes its URL into the video, and
 * only then calls postVideo. postVideo chooses a draft, an edit or a new post from its flag and
 * from the draft, video and game properties the page sets beforehand. Draft results go to
 * saveDraftLiveData and all others to postResultLiveData.
 */
package com.gh.gamecenter.video.upload.view

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.common.util.GsonUtils
import com.gh.common.util.UploadImageUtils
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.VideoDraftEntity
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.entity.VideoTagEntity
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The video upload page's requests: the categories, tags and activities to offer; the poster's
 * upload; posting the video (or its changes) or keeping it as a draft; deleting a draft.
 */
class UploadVideoViewModel(application: Application) : AndroidViewModel(application) {

    /** The waiting dialog: shown with its text, or hidden. */
    class WaitingDialogData(val content: String, val isShow: Boolean)

    /**
     * Set by the page before posting. video marks an edit of an existing video, draft supplies the
     * kept activity name, and game supplies the game name stored in a draft.
     */
    var draft: VideoDraftEntity? = null
    var video: VideoEntity? = null
    var game: SimpleGameEntity? = null

    val tagsLiveData = MutableLiveData<List<VideoTagEntity>>()
    val categoriesLiveData = MutableLiveData<List<VideoTagEntity>>()
    val activityEnabledLiveData = MutableLiveData<Boolean>()
    val loadingDialogLiveData = MutableLiveData<WaitingDialogData>()
    val postResultLiveData = MutableLiveData<Resource<String>>()
    val saveDraftLiveData = MutableLiveData<Resource<String>>()
    val deleteDraftLiveData = MutableLiveData<Boolean>()

    private val api get() = RetrofitManager.getInstance(getApplication()).api

    init {
        load(api.getVideoTags()) { tagsLiveData.value = it }
        load(api.getVideoCategories()) { categoriesLiveData.value = it }
        // Only whether the activity list is non-empty is kept, not the tags themselves.
        load(api.getVideoActivityTags()) { activityEnabledLiveData.value = it.isNotEmpty() }
    }

    @SuppressLint("CheckResult")
    private fun load(request: Observable<List<VideoTagEntity>>, onLoaded: (List<VideoTagEntity>) -> Unit) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<VideoTagEntity>>() {
                    override fun onResponse(response: List<VideoTagEntity>?) {
                        // A null response is treated as an empty list, so every observer gets a
                        // non-null list.
                        onLoaded(response ?: emptyList())
                    }
                })
    }

    /**
     * Uploads the poster first, then posts (or keeps) the video with it.
     */
    fun postVideoWithPoster(isSaveToDraft: Boolean, video: VideoEntity, filePath: String?, posterPath: String, watermark: Boolean) {
        loadingDialogLiveData.value = WaitingDialogData("封面上传中...", true)
        UploadImageUtils.uploadImageListWithCount(UploadImageUtils.UploadType.poster, listOf(posterPath), false,
                object : UploadImageUtils.OnUploadImageListCountListener {
                    override fun onUploaded(files: Map<String, String>) {
                        // Only one poster path is sent, so the first value of the returned map is
                        // taken as the poster's URL.
                        video.poster = files.values.first()
                    }

                    override fun onAllUploaded() {
                        // Posting starts from this callback with whatever poster onUploaded stored
                        // in the video.
                        postVideo(isSaveToDraft, video, filePath, watermark)
                    }

                    override fun onUploadFailed() {
                        loadingDialogLiveData.value = WaitingDialogData("", false)
                        val result = Resource.error<String>(null)
                        if (isSaveToDraft) saveDraftLiveData.value = result else postResultLiveData.value = result
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun postVideo(isSaveToDraft: Boolean, video: VideoEntity, filePath: String?, watermark: Boolean) {
        loadingDialogLiveData.value = WaitingDialogData(if (isSaveToDraft) "保存中..." else "提交中...", true)
        val request = if (isSaveToDraft) {
            val draft = VideoDraftEntity(video.id, video.title, video.poster, video.url, filePath ?: "", video.gameId,
                    game?.name ?: "", video.categoryId, video.tagsId, video.original, video.source, video.tagActivityId,
                    draft?.tagActivityName ?: "")
            api.postVideoDraft(body(GsonUtils.toJson(draft)))
        } else {
            // The JSON is built from the video's Gson form, with watermark added and the nested
            // game object dropped.
            val json = JSONObject(GsonUtils.toJson(video)).put("watermark", watermark)
            json.remove("game")
            // The property decides here, not the parameter: a page editing an existing video
            // patches it by id.
            if (this.video != null) {
                api.patchVideo(video.id, body(json.toString()))
            } else {
                // A new video with an empty id is posted without "_id" rather than with an empty
                // one.
                if (video.id.isEmpty()) json.remove("_id")
                api.postVideo(body(json.toString()))
            }
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        loadingDialogLiveData.value = WaitingDialogData("", false)
                        // A null body, or one without "_id", yields an empty id string.
                        val id = JSONObject(response?.string() ?: "{}").optString("_id")
                        if (isSaveToDraft) saveDraftLiveData.value = Resource.success(id) else postResultLiveData.value = Resource.success(id)
                    }

                    override fun onFailure(e: HttpException?) {
                        loadingDialogLiveData.value = WaitingDialogData("", false)
                        if (isSaveToDraft) saveDraftLiveData.value = Resource.error(e) else postResultLiveData.value = Resource.error(e)
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun deleteDraft(draftId: String) {
        api.deleteVideoDraft(draftId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        deleteDraftLiveData.value = true
                    }

                    override fun onFailure(e: HttpException?) {
                        deleteDraftLiveData.value = false
                    }
                })
    }

    private fun body(json: String) = RequestBody.create(MediaType.parse("application/json"), json)
}
