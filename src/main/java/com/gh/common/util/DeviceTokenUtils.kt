/*
 * Keeps launch detection and server-time bookkeeping in the default SharedPreferences, and mirrors
 * a uuid to files on external storage. syncServerTime fetches the server time on an IO thread and
 * stores it on the main thread next to the client clock. detectLaunchType classifies the launch
 * from existing preference keys and any saved uuid, then saves the current device token through
 * saveUuid. That order matters: the read must happen before the write replaces the uuid. loadUuid
 * reads the preference first and falls back to the first existing file in uuidFiles.
 */
package com.gh.common.util

import android.content.Context
import android.os.Environment
import android.preference.PreferenceManager
import com.gh.common.exposure.meta.MetaUtil
import com.gh.gamecenter.entity.TimeEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.lightgame.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

object DeviceTokenUtils {

    @JvmStatic
    @Synchronized
    fun syncServerTime(context: Context) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        RetrofitManager.getInstance(context).api.time
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<TimeEntity>() {
                    override fun onResponse(it: TimeEntity?) {
                        val editor = sp.edit()
                        if (it != null) {
                            // client_time is stored in seconds (milliseconds / 1000) and is taken
                            // when the response arrives, not when the request was sent. A null
                            // body leaves the earlier values in place.
                            editor.putLong("server_time", it.time)
                            editor.putLong("client_time", System.currentTimeMillis() / 1000)
                            editor.apply()

                        }
                    }
                })
    }

    /**
     * 检测app启动类型，并保存uuid
     */
    @JvmStatic
    fun detectLaunchType(): LunchType {

        val haloApp = HaloApp.getInstance()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(haloApp.app)
        val all = sharedPreferences.all

        var lunchType: LunchType? = null



        // 升级判定,根据是否存在包含isNewFirstLaunchV的键进行判定
        if (all.isNotEmpty()) {
            // Any key containing this marker yields UPDATE. That result takes precedence, and
            // loadUuid is then never consulted.
            for ((key, _) in all) {
                if (key.contains("isNewFirstLaunchV")) {
                    lunchType = LunchType.UPDATE
                    break
                }
            }
        }

        if (lunchType == null) {
            // AGAIN needs a non-empty uuid from the preference or from a file; anything else falls
            // through to FIRST.
            val uuid = loadUuid()
            if (!uuid.isNullOrEmpty()){
                lunchType = LunchType.AGAIN
            }
        }

        if (lunchType == null) {
            lunchType = LunchType.FIRST
        }

        val deviceToken = MetaUtil.getDeviceToken()
        // The string template turns whatever Utils.getDeviceId returns into a String.
        val sourceDeviceToken = if (deviceToken.isNullOrEmpty()) {
            "${Utils.getDeviceId(haloApp.app)}"
        } else {
            deviceToken
        }

        // 保存本地标记，标识已经启动过app
        saveUuid(sourceDeviceToken)

        return lunchType
    }

    /**
     * A new list is built on each access. The three paths keep a fixed order that is shared by
     * writing and reading, so loadUuid checks gh-uuid/uuid first.
     */
    private val uuidFiles: List<File>
        get() {
            val path = Environment.getExternalStorageDirectory()
            val result = ArrayList<File>()
            var file = File(path.path + "/gh-uuid/uuid")
            result.add(file)
            file = File(path.path + "/system/uuid")
            result.add(file)
            file = File(path.path + "/data/uuid")
            result.add(file)
            return result
        }

    @Synchronized
    private fun saveUuid(uuid: String) {
        val mApplication = HaloApp.getInstance()
        val preferences = PreferenceManager
                .getDefaultSharedPreferences(mApplication.app)
        val sharedPreferences = preferences.edit()
        sharedPreferences.putString("uuid", uuid)
        sharedPreferences.apply()
        Utils.log("saveDeviceId", "保存成功SP")
        // The preference is already applied by this point. Each file is written on its own, and a
        // failure on one path is logged without stopping the others.
        for (file in uuidFiles) {
            try {
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                file.writeText(uuid)
                Utils.log("saveDeviceId", "保存成功SDCard目录为：" + file.path)
            } catch (e1: Exception) {
                Utils.log("保存uuuid到SDCard异常" + file.path + " " + e1.toString())
                e1.printStackTrace()
            }

        }
    }

    private fun loadUuid(): String? {
        val mApplication = HaloApp.getInstance()
        var uuid = PreferenceManager.getDefaultSharedPreferences(mApplication.app).getString("uuid", null)
        // Files are read only when the preference is missing or empty. The first existing,
        // readable file ends the search, and its text is returned as read, even if it is empty.
        if (uuid.isNullOrEmpty()) {
            for (file in uuidFiles) {
                if (file.exists()) {
                    try {
                        uuid = file.readText()
                        Utils.log("getDeviceId", "获取成功DataFileuuid")
                        return uuid
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
        return uuid
    }

}
