/*
 * Sends favourite adds and removals for a content id through the app's Retrofit API. The request
 * runs on the IO scheduler, and the listener is called for success or for any error.
 */
package com.gh.common.util

import android.annotation.SuppressLint
import android.content.Context
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Adds content to the user's favourites or removes it; the listener hears the outcome on the
 * main thread.
 */
object CollectionUtils {

    /**
     * Each constant's name is sent as the type, so renaming toolkit changes the value the server
     * receives.
     */
    enum class CollectionType {
        toolkit
    }

    interface OnCollectionListener {
        fun onSuccess()
        fun onError()
    }

    /**
     * Nothing here keeps or disposes the subscription, so the listener is still called after the
     * caller's page has closed.
     */
    @SuppressLint("CheckResult")
    fun postCollection(context: Context, id: String, type: CollectionType, listener: OnCollectionListener) {
        RetrofitManager.getInstance(context).api.postCollection(type.name, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listener.onSuccess() }, { listener.onError() })
    }

    @SuppressLint("CheckResult")
    fun deleteCollection(context: Context, id: String, type: CollectionType, listener: OnCollectionListener) {
        RetrofitManager.getInstance(context).api.deleteCollection(type.name, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listener.onSuccess() }, { listener.onError() })
    }
}
