package com.gh.gamecenter.qa.follow

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The 关注 feed: what the users the signed-in user follows did, a page at a time (nothing when
 * signed out); and, for an empty feed, the users offered to follow (null when there are none),
 * of which the selected ones are followed on submit.
 */
@SuppressLint("CheckResult")
class AskFollowViewModel(application: Application) : ListViewModel<PersonalHistoryEntity>(application) {

    private val api = RetrofitManager.getInstance(application).api
    private val selectedIds = hashSetOf<String>()

    val recommendUsers = MutableLiveData<List<PersonalEntity>?>()
    val followResult = MutableLiveData<Boolean>()

    override fun provideDataObservable(page: Int): Observable<List<PersonalHistoryEntity>> {
        val userId = UserManager.getInstance().userId
        // When signed out, every page is empty and no request is made.
        return if (TextUtils.isEmpty(userId)) Observable.just(listOf()) else api.getFollowedUsersActivities(userId, page)
    }

    /**
     * Returns the live set, not a copy, so callers' changes decide who submit follows.
     */
    fun selectedIds() = selectedIds

    fun loadRecommend() {
        api.getRecommendUsers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ recommendUsers.value = if (it.isEmpty()) null else it }, { recommendUsers.value = null })
    }

    fun submit() {
        // Follows are sent from a copy, one at a time and in order. The first failure stops the
        // rest and keeps the selection. An empty selection succeeds without any request.
        Observable.fromIterable(ArrayList(selectedIds)).concatMap { api.postFollow(it) }.toList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    selectedIds.clear()
                    followResult.value = true
                }, { followResult.value = false })
    }
}
