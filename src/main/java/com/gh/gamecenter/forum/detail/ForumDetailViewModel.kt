/*
 * Loads one forum's detail page over the network and changes the signed-in user's follow of it.
 * Every request subscribes on the io scheduler and is observed on the main thread, so LiveData
 * values and callbacks are set on the main thread. The detail request starts from init, so a newly
 * built model already has a request running. Factory is how a screen gets a model bound to its
 * bbsId.
 */
package com.gh.gamecenter.forum.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.entity.ForumDetailEntity
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The forum of bbsId: its page (forumDetailLiveData, loaded at once and again on getForumDetail)
 * and the signed-in user's follow of it; a follow change calls back once the server took it.
 */
class ForumDetailViewModel(private val bbsId: String) : ViewModel() {

    private val mApi = RetrofitManager.getInstance(HaloApp.getInstance().app).api

    /**
     * Holds a success with the page or an error with the HTTP failure. Each getForumDetail call
     * sets it again when its request ends.
     */
    val forumDetailLiveData = MutableLiveData<Resource<ForumDetailEntity>>()

    init {
        // Runs in the constructor, so observers that attach later still receive the value LiveData
        // keeps once the request ends.
        getForumDetail()
    }

    fun getForumDetail() {
        mApi.getForumDetail(bbsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ForumDetailEntity>() {
                    override fun onResponse(response: ForumDetailEntity?) {
                        forumDetailLiveData.value = Resource.success(response)
                    }

                    override fun onFailure(e: HttpException?) {
                        forumDetailLiveData.value = Resource.error(e)
                    }
                })
    }

    fun followForum(callback: () -> Unit) = changeFollow(mApi.followForum(bbsId), callback)

    fun unfollowForum(callback: () -> Unit) = changeFollow(mApi.unfollowForum(bbsId), callback)

    /**
     * Shared by follow and unfollow. Only onResponse runs the callback, and forumDetailLiveData is
     * not touched here.
     */
    private fun changeFollow(request: Observable<ResponseBody>, callback: () -> Unit) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        callback()
                    }
                })
    }

    /**
     * Lets ViewModelProviders build the model with a bbsId, which the no-argument
     * NewInstanceFactory cannot pass. The unchecked cast returns a ForumDetailViewModel whatever
     * class is asked for.
     */
    class Factory(private val bbsId: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = ForumDetailViewModel(bbsId) as T
    }
}
