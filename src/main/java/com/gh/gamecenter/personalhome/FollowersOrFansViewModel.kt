package com.gh.gamecenter.personalhome

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.FollowersOrFansEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Follows or unfollows a user of a fans or follows list; the row at the position posted to
 * followChanged now shows the new state.
 */
@SuppressLint("CheckResult")
class FollowersOrFansViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Carries the position of the row whose follow state changed, so only that row needs
     * redrawing.
     */
    val followChanged = MutableLiveData<Int>()
    var rows: List<FollowersOrFansEntity> = emptyList()

    fun toggleFollow(follow: Boolean, userId: String, position: Int) {
        val api = RetrofitManager.getInstance(getApplication()).api
        (if (follow) api.postFollow(userId) else api.deleteFollow(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The rows may have changed while the request ran. A position past the end, or
                    // a row without me, is skipped rather than failing, but the position is still
                    // posted.
                    rows.getOrNull(position)?.me?.isFollower = follow
                    followChanged.value = position
                }, { it.printStackTrace() })
    }
}
