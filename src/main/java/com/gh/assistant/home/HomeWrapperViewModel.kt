/*
 * Fetches the assistant setting from the API into LiveData and derives from it whether the
 * download header should be active.
 */
package com.gh.assistant.home

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gh.assistant.home.model.Setting
import com.gh.assistant.util.PackageUtils
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeWrapperViewModel : ViewModel() {

    val settingData = MutableLiveData<Setting>()

    @SuppressLint("CheckResult")
    fun loadSetting() {
        // The request runs on the io scheduler and the result arrives on the main thread. Only
        // onSuccess writes settingData.
        RetrofitManager
                .getInstance(HaloApp.getInstance().app)
                .getApi()
                .getAssistantSetting("3.1", HaloApp.getInstance().channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BiResponse<Setting>() {
                    override fun onSuccess(data: Setting) {
                        settingData.setValue(data)
                    }
                })
    }

    /**
     * True only when that package is not installed and the loaded setting's download switch equals
     * "on"; a missing setting gives false.
     */
    val isDownloadSwitchOn: Boolean get() {
        val debugHalo = if (!PackageUtils.isInstalled(HaloApp.getInstance().app, "com.gh.gamecenter")) {
            settingData.value?.switches?.download == "on"
        } else {
            false
        }

        // Every read of this property also updates the global debugMode flag.
        HaloApp.debugMode = debugHalo
        return debugHalo
    }
}
