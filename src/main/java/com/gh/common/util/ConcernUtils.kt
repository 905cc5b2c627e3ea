package com.gh.common.util

import android.annotation.SuppressLint
import android.content.Context
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Following games: the user gets the game's news and updates.
 */
object ConcernUtils {

    interface OnConcernListener {
        fun onSuccess()
        fun onError()
    }

    /**
     * Follows the game; with showToast the outcome is also shown as a toast.
     */
    @SuppressLint("CheckResult")
    fun followGame(context: Context, gameId: String, listener: OnConcernListener?, showToast: Boolean) {
        // No Disposable is kept: the request runs to its end even if the page closes, and the
        // callbacks still fire.
        RetrofitManager.getInstance(context).api.postConcern(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (showToast) ToastUtils.showToast("关注成功")
                    listener?.onSuccess()
                }, {
                    // Any failure, whether from the network or the server, gives the same failure
                    // toast.
                    if (showToast) ToastUtils.showToast("关注失败")
                    listener?.onError()
                })
    }
}
