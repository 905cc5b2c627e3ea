package com.gh.gamecenter.packagehelper

import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.GameUpdateEntity
import com.gh.assistant.util.PackageManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The package names of the installed games of the device, shared by every page that lists them, and the updates found
 * for them.
 */
object PackageRepository {

    val installedGames = MutableLiveData<List<String>>()
    val gameUpdates = MutableLiveData<List<GameUpdateEntity>>()

    /**
     * Reads the installed games again off the main thread and hands them to the observers.
     */
    @JvmStatic
    fun refreshInstalledPackages() {
        // toList takes a snapshot, so later reads do not change a list already handed out.
        Single.fromCallable { PackageManager.getInstalledList().toList() }
                .subscribeOn(Schedulers.io())
                .subscribe({ installedGames.postValue(it) }, { it.printStackTrace() })
    }
}
