/*
 * Each loader sends one request for the user id given at construction on the IO scheduler and
 * writes its result into its own LiveData on the main thread. The loaders are independent and can
 * be called in any order. Only a failed profile load is reported, through networkError. Failures
 * of the other loaders are dropped. Follow and unfollow reload the profile only when they succeed.
 */
package com.gh.gamecenter.personalhome

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.entity.BadgeEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The data of one user's home page: the profile with its counts, the badges, the played games,
 * and following or unfollowing that user.
 */
@SuppressLint("CheckResult")
class UserHomeViewModel(application: Application, val userId: String) : AndroidViewModel(application) {

    /**
     * Built once from the application context and shared by every request of this model.
     */
    private val mApi = RetrofitManager.getInstance(application).api

    val personalData = MutableLiveData<PersonalEntity>()
    val badges = MutableLiveData<List<BadgeEntity>>()
    val availableBadgeCount = MutableLiveData<Int>()
    val playedGames = MutableLiveData<List<GameEntity>>()
    val playedGamesCount = MutableLiveData<Int>()
    val networkError = MutableLiveData<Boolean>()

    /**
     * onError defaults to doing nothing, so a caller that passes only onResult drops failures
     * silently.
     */
    private fun <T> load(observable: Observable<T>, onError: () -> Unit = {}, onResult: (T) -> Unit) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onResult(it) }, { onError() })
    }

    fun loadPersonalData() = load(mApi.getPersonalData(userId), { networkError.value = true }) { personalData.value = it }

    fun loadBadges() = load(mApi.getUserBadges(userId)) { badges.value = it }

    /**
     * Only the size of the returned badge list is kept.
     */
    fun loadAvailableBadgeCount() = load(mApi.availableBadges) { availableBadgeCount.value = it.size }

    fun loadPlayedGames() = load(mApi.getPlayedGames(userId)) { playedGames.value = it }

    /**
     * Sends its own request to the same endpoint as loadPlayedGames and keeps only the list size,
     * so calling both fetches the list twice.
     */
    fun loadPlayedGamesCount() = load(mApi.getPlayedGames(userId)) { playedGamesCount.value = it.size }

    /**
     * Follows the user, then shows the page again with the new fans count.
     */
    fun follow() = load(mApi.postFollow(userId)) { loadPersonalData() }

    /**
     * On failure nothing is posted and the profile stays as it was.
     */
    fun unFollow() = load(mApi.deleteFollow(userId)) { loadPersonalData() }

    /**
     * The model's constructor takes the user id, which the default factory cannot supply, so this
     * factory is needed. Any class that is asked for gets a UserHomeViewModel.
     */
    class Factory(private val application: Application, private val userId: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = UserHomeViewModel(application, userId) as T
    }
}
