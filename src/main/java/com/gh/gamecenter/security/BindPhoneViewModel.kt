/*
 * Sends the phone-binding requests to the server and turns each reply into LiveData the screen
 * observes. The four public request methods each build a JSON body with jsonBody and hand the call
 * to sendCaptcha or sendBind. Those two run the request on an IO thread and deliver the reply on
 * the main thread. A failed request goes to handleError, which reads the error body and decides
 * between posting a conflicting account and showing a toast.
 */
package com.gh.gamecenter.security

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gh.gamecenter.entity.ConflictUserEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.google.gson.Gson
import com.lightgame.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Sends the captcha and bind/change requests of the bind-phone screen. A refusal whose error body
 * carries the account already holding the number is posted to conflictUser.
 */
class BindPhoneViewModel : ViewModel() {

    /**
     * Set to true on every successful captcha request; nothing here ever sets it to false.
     */
    val captchaSent = MutableLiveData<Boolean>()
    /**
     * Holds the account parsed from the "data" object of an error reply.
     */
    val conflictUser = MutableLiveData<ConflictUserEntity>()
    /**
     * True after a successful bind or change; false only for an error that did not name a
     * conflicting account.
     */
    val bindResult = MutableLiveData<Boolean>()

    fun requestCaptcha(phone: String, context: Context) {
        val body = jsonBody(mapOf("mobile" to phone))
        sendCaptcha(RetrofitManager.getInstance(context).api.postBindPhoneCaptcha(body), context)
    }

    /**
     * Changing a number sends the current number as "old_mobile" next to the new "mobile".
     */
    fun requestChangeCaptcha(originPhone: String, phone: String, context: Context) {
        val body = jsonBody(mapOf("old_mobile" to originPhone, "mobile" to phone))
        sendCaptcha(RetrofitManager.getInstance(context).api.postChangePhoneCaptcha(body), context)
    }

    fun bindPhone(phone: String, code: String, context: Context) {
        val body = jsonBody(mapOf("mobile" to phone, "code" to code))
        sendBind(RetrofitManager.getInstance(context).api.postBindPhone(body), context)
    }

    fun changePhoneWithCode(originPhone: String, phone: String, code: String, context: Context) {
        val body = jsonBody(mapOf("old_mobile" to originPhone, "mobile" to phone, "code" to code))
        sendBind(RetrofitManager.getInstance(context).api.changePhone(body), context)
    }

    /** A sent code is reported through captchaSent; an error goes to handleError. */
    @SuppressLint("CheckResult")
    private fun sendCaptcha(call: Observable<ResponseBody>, context: Context) {
        // The reply is observed on the main thread because the callbacks call LiveData.setValue,
        // which must run on the main thread.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        captchaSent.value = true
                    }

                    override fun onFailure(e: HttpException?) {
                        handleError(e, context)
                    }
                })
    }

    /** A bind or change reports true through bindResult, or false for an error handleError did not show. */
    @SuppressLint("CheckResult")
    private fun sendBind(call: Observable<ResponseBody>, context: Context) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        bindResult.value = true
                    }

                    override fun onFailure(e: HttpException?) {
                        // A conflict is already reported through conflictUser, so bindResult stays
                        // untouched in that case.
                        if (!handleError(e, context)) bindResult.value = false
                    }
                })
    }

    private fun jsonBody(params: Map<String, String>): RequestBody {
        // JSONObject serialises each map entry as a string field; for example, ("a", "b", "1") in
        // changePhoneWithCode gives {"old_mobile":"a","mobile":"b","code":"1"}.
        return RequestBody.create(MediaType.parse("application/json"), JSONObject(params).toString())
    }

    /**
     * Returns true when the error named a conflicting account, which is then posted; any other
     * error shows its message and returns false.
     */
    private fun handleError(e: HttpException?, context: Context): Boolean {
        val content = try {
            // A null exception, response or error body gives null, and so does an exception thrown
            // while reading the body; both lead to the network-error toast below.
            e?.response()?.errorBody()?.string()
        } catch (ex: Exception) {
            null
        }
        if (content.isNullOrEmpty()) {
            Utils.toast(context, "网络错误")
            return false
        }
        return try {
            val json = JSONObject(content)
            val data = json.optJSONObject("data")
            // Any error whose JSON has a "data" object counts as a conflict and returns true.
            if (data != null) {
                conflictUser.value = Gson().fromJson(data.toString(), ConflictUserEntity::class.java)
                true
            } else {
                // The "message" field is shown if present; otherwise the whole body text is shown.
                Utils.toast(context, json.optString("message", content))
                false
            }
        } catch (ex: Exception) {
            // Reached when the body is not JSON, or when Gson cannot map "data"; the raw body text
            // is shown.
            Utils.toast(context, content)
            false
        }
    }
}

