/*
 * Sends either an edit or a deletion of one server-calendar entry to the API, then reports the
 * result to the UI through a LiveData. setServerInfo must run first, because it stores the entry
 * and game id that submitPatchKaifu reads. submitPatchKaifu picks a PATCH with a JSON body or a
 * delete request, runs it on the io scheduler and handles the reply on the main thread. Both
 * success and some error codes publish a fresh ServerCalendarEntity keyed by the stored id, and
 * every outcome shows a toast.
 */
package com.gh.gamecenter.servers.patch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.assistant.R
import com.gh.gamecenter.entity.ServerCalendarEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.retrofit.service.ApiService
import com.lightgame.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

class PatchKaifuViewModel(application: Application) : AndroidViewModel(application) {

    private val apiService: ApiService = RetrofitManager.getInstance(getApplication()).api
    private var gameId: String? = null
    private var serverEntity: ServerCalendarEntity? = null
    /**
     * Receives an id-only entity after a deletion, or an entity with id, note, remark and the
     * stored time after an edit.
     */
    private val entityLiveData: MutableLiveData<ServerCalendarEntity> = MutableLiveData()

    fun getServerEntity(): ServerCalendarEntity? {
        return serverEntity
    }

    fun getEntityLiveData(): MutableLiveData<ServerCalendarEntity> {
        return entityLiveData
    }

    /**
     * Both request branches dereference serverEntity with !!, so calling submitPatchKaifu before
     * this throws a NullPointerException.
     */
    fun setServerInfo(serverEntity: ServerCalendarEntity, gameId: String) {
        this.serverEntity = serverEntity
        this.gameId = gameId
    }

    fun submitPatchKaifu(isPatch: Boolean, patchName: String, patchRemark: String) {
        // 提交修改或者删除的开服信息
        val observable: Observable<ResponseBody> = if (isPatch) {
            // For patchName "A" and patchRemark "B" the sent body is {"note":"A","remark":"B"},
            // with the application/json media type.
            val json = JSONObject()
            json.put("note", patchName)
            json.put("remark", patchRemark)
            val body = RequestBody.create(MediaType.parse("application/json"), json.toString())
            apiService.patchKaifu(body, gameId, serverEntity!!.id)
        } else {
            apiService.deleteKaifu(gameId, serverEntity!!.id)
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody) {
                        super.onResponse(response)
                        // A new entity is built instead of changing serverEntity, so the stored
                        // entry keeps its pre-edit values and observers get a separate object with
                        // the same id.
                        val entity = ServerCalendarEntity()
                        entity.id = getServerEntity()?.id
                        if (isPatch) {
                            entity.note = patchName
                            entity.remark = patchRemark
                            // 使用编辑前的缓存时间
                            entity.time = getServerEntity()?.time!!
                            getEntityLiveData().value = entity
                        } else {
                            // A deletion publishes only the id, which is all that identifies the
                            // removed entry.
                            getEntityLiveData().value = entity
                        }
                        Utils.ToastMessage(getApplication(), "提交成功")
                    }

                    // A null exception gets the generic failure hint.
                    override fun onFailure(e: HttpException?) {
                        super.onFailure(e)
                        if (e != null) {
                            // An error body that is not JSON with an integer "code" field falls
                            // through to the failure hint.
                            val code = try {
                                val jsonString = e.response()?.errorBody()?.string()
                                val json = JSONObject(jsonString)
                                json.getInt("code")
                            } catch (ex: Exception) {
                                0
                            }
                            // 403043 gets its own toast asking the user to retry in 5 to 10
                            // minutes.
                            if (code == 403043) {
                                Utils.ToastMessage(getApplication(), "提交失败，可能由于数据没有刷新，请5-10分钟后再试")
                            } else if (code == 400001) {
                                // 400001 publishes the same id-only entity as a successful delete
                                // and shows the delete-success toast, even when isPatch was true.
                                val entity = ServerCalendarEntity()
                                entity.id = getServerEntity()?.id
                                getEntityLiveData().value = entity
                                Utils.ToastMessage(getApplication(), "删除成功")
                            } else {
                                Utils.toastRes(getApplication(), R.string.post_failure_hint)
                            }
                        } else {
                            Utils.toastRes(getApplication(), R.string.post_failure_hint)
                        }
                    }
                })
    }
}
