/*
 * Holds no state of its own. Both getters return the repository's shared LiveData, so every
 * instance sees the same values. The add, remove and refresh calls all reread the full installed
 * list in the background, and the result reaches observers through postValue.
 */
package com.gh.gamecenter.packagehelper

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.entity.GameUpdateEntity

/**
 * A page's view of PackageRepository. A package added or removed makes the installed list read
 * again.
 */
class PackageViewModel : ViewModel() {

    fun getInstalledGames(): LiveData<List<String>> = PackageRepository.installedGames

    fun getGameUpdateLiveData(): LiveData<List<GameUpdateEntity>> = PackageRepository.gameUpdates

    fun addInstalledGame(packageName: String) {
        PackageRepository.refreshInstalledPackages()
    }

    fun removeInstalledGame(packageName: String) {
        PackageRepository.refreshInstalledPackages()
    }

    fun refreshPackages() {
        PackageRepository.refreshInstalledPackages()
    }

    class Factory : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Returns a PackageViewModel whatever class is asked for; the cast is unchecked.
            return PackageViewModel() as T
        }
    }
}
