package com.gh.common.util

import android.content.Context
import com.gh.assistant.util.PackageManager
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.PluginLocation

object GameUtils {

    /**
     * The label of a game's download button: "插件化" for a pluggable game, "启动" when its first
     * package is installed, else "下载".
     */
    @JvmStatic
    fun getDownloadButtonText(context: Context, gameEntity: GameEntity, location: PluginLocation): String {
        return when {
            gameEntity.isPluggable -> "插件化"
            gameEntity.getApk().isNotEmpty() && PackageManager.isInstalled(gameEntity.getApk()[0].packageName) -> "启动"
            else -> "下载"
        }
    }
}
