package com.gh.common.util

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.gh.assistant.util.PackageManager
import com.gh.gamecenter.R
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.PluginLocation
import com.gh.gamecenter.manager.PackagesManager

object GameUtils {

    /**
     * The download button of a game with packages: 启动 when one of them is installed, else 下载
     * (with the game's own suffix, if it has one).
     */
    @JvmStatic
    fun setDownloadButtonStatus(context: Context, game: GameEntity, button: TextView, location: PluginLocation) {
        // Any installed package counts here, while getDownloadButtonText checks only the first.
        val installed = game.getApk().any { PackagesManager.isInstalled(it.packageName) }
        // Only 下载 takes the suffix, and a null suffix adds nothing.
        button.text = if (installed) "启动" else "下载" + (game.getDownloadAddWord() ?: "")
        button.setTextColor(Color.WHITE)
        button.setBackgroundResource(if (installed) R.drawable.game_item_btn_plugin_style else R.drawable.game_item_btn_download_style)
    }

    /**
     * The label of a game's download button: "插件化" for a pluggable game, "启动" when its first
     * package is installed, else "下载".
     */
    @JvmStatic
    fun getDownloadButtonText(context: Context, gameEntity: GameEntity, location: PluginLocation): String {
        return when {
            // A pluggable game shows 插件化 even when it is installed.
            gameEntity.isPluggable -> "插件化"
            // An empty package list falls through to 下载.
            gameEntity.getApk().isNotEmpty() && PackageManager.isInstalled(gameEntity.getApk()[0].packageName) -> "启动"
            else -> "下载"
        }
    }
}
