/*
 * Starts a game download in the background with no dialog, after checking the region filter. It
 * fetches the game digest, passes it through ApkActiveUtils.filterMapper, then creates a download
 * for the apk whose package matches, or for the only apk. The block callback runs after each
 * download is created and also on HTTP failure. No observeOn is applied, so this chain does not
 * switch block onto the main thread.
 */
package com.gh.common.util

import com.gh.common.filter.RegionSettingHelper
import com.gh.download.DownloadManager
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

object DownloadHelper {
    fun createABrandNewDownloadTaskQuietly(gameId: String?, packageName: String?, block: () -> Unit) {
        // A filtered game returns here without calling block.
        if (RegionSettingHelper.shouldGameBeFiltered(gameId)) {
            return
        }
        RetrofitManager.getInstance(HaloApp.getInstance().app).sensitiveApi
            .getGameDigest(gameId)
            .map(ApkActiveUtils.filterMapper)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Response<GameEntity>() {
                override fun onResponse(response: GameEntity?) {
                    if (response != null) {
                        // With several apks, one download is created for each apk whose
                        // packageName equals the requested one, and block runs after each. If none
                        // match, nothing is downloaded and block is not called.
                        if (response.getApk().size > 1) {
                            for (apkEntity in response.getApk()) {
                                // 多包的 ---> 是否包含要下载的包
                                if (packageName == apkEntity.packageName) {
                                    DownloadManager.createDownload(HaloApp.getInstance().app,
                                            apkEntity,
                                            response,
                                            "",
                                            "(落地页)",
                                            "",
                                            false,
                                            null)
                                    block()
                                }
                            }
                        } else if (response.getApk().size == 1) {
                            // 单包的 --> 直接下载
                            DownloadManager.createDownload(HaloApp.getInstance().app,
                                    response,
                                    "",
                                    "(落地页)",
                                    "",
                                    false,
                                    null)
                            // A single apk is downloaded whatever packageName was requested. A
                            // null response or an empty apk list calls nothing.
                            block()
                        }
                    }
                }

                override fun onFailure(e: HttpException?) {
                    e?.printStackTrace()
                    // block still runs on an HTTP failure, so the caller goes on even though no
                    // download was created.
                    block()
                }
            })
    }
}
