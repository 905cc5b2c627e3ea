/*
 * Fetches the unread counts once, in the constructor, and posts them to liveData on the main
 * thread. Nothing else in this class asks again, so a later login does not reload them here.
 */
package com.gh.gamecenter.message

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.MessageUnreadEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in user's unread message counts, loaded when made; signed out there are none.
 */
@SuppressLint("CheckResult")
class MessageUnreadViewModel(application: Application) : AndroidViewModel(application) {

    val liveData = MutableLiveData<MessageUnreadEntity>()

    init {
        // When signed out, no request is made and liveData never gets a value. A failure only
        // prints the stack trace, so observers hear nothing in either case.
        if (UserManager.getInstance().isLoggedIn) {
            RetrofitManager.getInstance(application).api.messageUnread
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ liveData.value = it }, { it.printStackTrace() })
        }
    }
}
