/*
 * Fetches background images into LiveData when created, and on request downloads one image into
 * the app cache and opens a preview of it. loading stays true from the start of a download until
 * it succeeds or fails. Network and disk work run on the io scheduler, and results come back on
 * the main thread.
 */
package com.gh.gamecenter.personalhome.background

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.common.util.BitmapUtils
import com.gh.gamecenter.entity.BackgroundImageEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.squareup.picasso.Picasso
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class PersonalityBackgroundViewModel(application: Application) : AndroidViewModel(application) {

    val loading = MutableLiveData<Boolean>()
    val backgroundImages = MutableLiveData<ArrayList<BackgroundImageEntity>>()

    fun loadBackgroundImages() {
        RetrofitManager.getInstance(getApplication()).api
                .backgroundImages
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ArrayList<BackgroundImageEntity>>() {

                    override fun onResponse(response: ArrayList<BackgroundImageEntity>?) {
                        super.onResponse(response)
                        // A null or empty reply leaves the current value untouched, so observers
                        // keep any earlier list.
                        if (response != null && response.isNotEmpty()) {
                            backgroundImages.value = response
                        }
                    }
                })
    }

    /**
     * Runs after the properties above are initialized, because Kotlin runs initializers in
     * declaration order.
     */
    init {
        loadBackgroundImages()
    }

    @SuppressLint("CheckResult")
    fun downLoadImage(context: Context, backgroundImageEntity: BackgroundImageEntity) {
        // This is set through value, so downLoadImage must be called on the main thread.
        loading.value = true

        Single.just(backgroundImageEntity.url)
                .map {
                    // get blocks while it fetches, which is why subscribeOn moves the whole chain
                    // onto the io scheduler.
                    Picasso.with(getApplication()).load(Uri.parse(it))
                            .priority(Picasso.Priority.HIGH)
                            .get()
                }
                .map {
                    // The key is the url after its first slash. A url with no slash gives indexOf
                    // -1, so the whole url is used.
                    val key = backgroundImageEntity.url.substring(backgroundImageEntity.url.indexOf("/") + 1)
                    val path = "${context.cacheDir.absolutePath}${File.separator}$key"
                    BitmapUtils.saveBitmap(it, path)
                    path
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading.value = false
                    // context must be an AppCompatActivity, or the cast below throws inside this
                    // success callback.
                    val intent = BackgroundPreviewActivity.createIntent(context, it, backgroundImageEntity)
                    (context as AppCompatActivity).startActivityForResult(intent, 102)
                }, {
                    it.printStackTrace()
                    loading.value = false
                })
    }
}
