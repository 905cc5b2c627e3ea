package com.gh.gamecenter.manager

import com.fenrovio.assistant.HaloApp
import com.gh.assistant.util.PackageUtils
import com.gh.download.DownloadManager
import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.GameInstall

/**
 * Turns the installed games of the device into the games the lists show.
 */
object PackagesManager {

    @JvmStatic
    fun isInstalled(packageName: String?): Boolean =
            !packageName.isNullOrEmpty() && PackageUtils.isInstalled(HaloApp.getInstance().app, packageName)

    /**
     * One game per installed package, named by the package's label, with one package entry
     * carrying the installed version.
     */
    @JvmStatic
    fun toGameEntityList(installList: MutableList<GameInstall>?): ArrayList<GameEntity> {
        val context = HaloApp.getInstance()
        val gameList = ArrayList<GameEntity>()
        // A null list gives an empty list.
        for (install in installList ?: return gameList) {
            val game = GameEntity(install.packageName)
            game.name = PackageUtils.getNameByPackageName(context, install.packageName)
            game.setApk(arrayListOf(ApkEntity(packageName = install.packageName,
                    version = PackageUtils.getVersionByPackage(context, install.packageName))))
            gameList.add(game)
        }
        return gameList
    }

    /**
     * Gives each game the downloads already made for it, so its row shows their state.
     */
    @JvmStatic
    fun prepareGameList(gameList: ArrayList<GameEntity>): ArrayList<GameEntity> {
        val downloadManager = DownloadManager.getInstance(HaloApp.getInstance())
        for (game in gameList) {
            // Downloads are looked up by the game's name, which toGameEntityList sets to the
            // package's label, not the package name.
            game.setEntryMap(downloadManager.getEntryMap(game.name))
        }
        return gameList
    }
}
