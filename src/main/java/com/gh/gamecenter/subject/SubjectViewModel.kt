/*
 * Holds a collection's setting and title as LiveData. The request starts in init, so observers get
 * a result without calling anything. loadData can be called again to reload. Factory exists
 * because the constructor takes the collection data as well as the application.
 */
package com.gh.gamecenter.subject

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Loads a collection's setting (null when that failed) and gives its title: the one the page was
 * opened with, else the collection's name.
 */
class SubjectViewModel(application: Application, private val subjectData: SubjectData?) : AndroidViewModel(application) {

    private val settingLiveData = MutableLiveData<SubjectSettingEntity?>()
    private val titleLiveData = MutableLiveData<String>()

    init {
        // A non-empty name from the opening data is shown at once and also stops the loaded name
        // from replacing it.
        if (!subjectData?.subjectName.isNullOrEmpty()) titleLiveData.value = subjectData?.subjectName
        loadData()
    }

    fun getSubjectData(): SubjectData? = subjectData

    fun getSettingLiveData(): MutableLiveData<SubjectSettingEntity?> = settingLiveData

    fun getTitleLiveData(): MutableLiveData<String> = titleLiveData

    fun loadData() {
        RetrofitManager.getInstance(getApplication()).api.getSubjectSetting(subjectData?.subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<SubjectSettingEntity>() {
                    override fun onResponse(response: SubjectSettingEntity) {
                        // For example, opening data with an empty name and a setting named "Top"
                        // makes the title "Top".
                        if (subjectData?.subjectName.isNullOrEmpty()) titleLiveData.value = response.name
                        settingLiveData.value = response
                    }

                    override fun onFailure(e: HttpException?) {
                        // Null marks a failed load; before any reply the LiveData has no value at
                        // all.
                        settingLiveData.value = null
                    }
                })
    }

    class Factory(private val application: Application, private val subjectData: SubjectData?) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because a SubjectViewModel is returned whatever class is
         * requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SubjectViewModel(application, subjectData) as T
    }
}
