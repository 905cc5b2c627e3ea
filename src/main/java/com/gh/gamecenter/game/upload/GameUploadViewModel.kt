/*
 * Sends the game submission requests through the shared Retrofit API. Each request subscribes on
 * the io scheduler and delivers on the main thread, and the results go out through two LiveData.
 * getRemindData and upload do not depend on each other, and each call starts a new request. The
 * screen learns the outcomes by observing getRemindTvData and getLiveData.
 */
package com.gh.gamecenter.game.upload

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The game submission form's requests: the note shown above the form (remindTvData) and the
 * submission itself, whose outcome goes to liveData (true: accepted).
 */
class GameUploadViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set once for each finished upload: true when onResponse runs and false when onFailure runs.
     */
    private val liveData = MutableLiveData<Boolean>()
    private val remindTvData = MutableLiveData<String>()

    /**
     * Exposed as MutableLiveData, so observers are able to set it as well.
     */
    fun getLiveData(): MutableLiveData<Boolean> = liveData

    fun getRemindTvData(): MutableLiveData<String> = remindTvData

    /**
     * Fetches the note; without one the note stays hidden.
     */
    @SuppressLint("CheckResult")
    fun getRemindData() {
        RetrofitManager.getInstance(getApplication()).api.getGameUploadRemind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        // A null body is parsed as an empty object, and optString returns an empty
                        // string when there is no "text" key. Both cases leave remindTvData unset.
                        // For example, a body of {} sets nothing.
                        val text = JSONObject(response?.string() ?: "{}").optString("text")
                        if (text.isNotEmpty()) remindTvData.value = text
                    }
                })
    }

    /**
     * The caller builds the request body and it is sent as is. This method adds no fields.
     */
    @SuppressLint("CheckResult")
    fun upload(body: RequestBody) {
        RetrofitManager.getInstance(getApplication()).api.postGameUpload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        liveData.value = true
                    }

                    override fun onFailure(e: HttpException?) {
                        liveData.value = false
                    }
                })
    }

    /**
     * Builds the model with the Application it needs. The unchecked cast returns a
     * GameUploadViewModel whatever class is asked for.
     */
    class Factory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GameUploadViewModel(application) as T
        }
    }
}
