/*
 * Shows installed games with no header, so adapter position equals list index. setGameList
 * replaces the list, maps each APK package to the rows that hold it and reports to the fragment;
 * binding picks the button from the game's first download entry.
 */
package com.gh.gamecenter.download

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.assistant.util.PackageUtils
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.IExposable
import com.gh.gamecenter.entity.GameEntity
import com.lightgame.download.DownloadStatus

/**
 * The installed games, one row each with its version and a button that starts the game, or tells
 * how far a download made for it is. An empty list tells the page to show its empty state.
 */
class InstalledGameFragmentAdapter(private val fragment: InstalledGameFragment) :
        RecyclerView.Adapter<InstalledGameFragmentAdapter.ViewHolder>(), IExposable {

    private var gameList = ArrayList<GameEntity>()
    // package name -> positions of its rows
    private val positionMap = HashMap<String, ArrayList<Int>>()

    /**
     * A game with two APKs is listed under both packages, and a package in two games maps to both
     * rows: for games [A(p), B(p, q)] the map is p -> [0, 1], q -> [1]. onLoadSuccess always runs,
     * onFinish only for an empty list, both before notifyDataSetChanged.
     */
    fun setGameList(list: ArrayList<GameEntity>) {
        gameList = list
        positionMap.clear()
        list.forEachIndexed { position, game ->
            for (apk in game.getApk()) {
                positionMap.getOrPut(apk.packageName) { ArrayList() }.add(position)
            }
        }
        fragment.onLoadSuccess()
        if (list.isEmpty()) fragment.onFinish()
        notifyDataSetChanged()
    }

    /**
     * Returns the list itself, not a copy.
     */
    fun getGameList(): ArrayList<GameEntity> = gameList

    fun getPositionMap(): HashMap<String, ArrayList<Int>> = positionMap

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.installed_game_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val game = gameList[position]
        val apk = game.getApk().firstOrNull()
        holder.name.text = game.name
        holder.info.text = "版本：" + (apk?.version ?: "")
        // The download shown is whichever entry the map yields first; with none, the button
        // launches the game by the first APK's package, and does nothing if the game has no APK.
        val download = game.getEntryMap().values.firstOrNull()
        if (download == null) {
            holder.button.text = "启动"
            holder.button.setOnClickListener {
                if (apk != null) PackageUtils.launchApplicationByPackageName(it.context, apk.packageName)
            }
        } else {
            holder.button.text = if (download.status == DownloadStatus.done) "安装" else "下载中"
            holder.button.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int = gameList.size

    /**
     * getOrNull gives null for any position outside the list.
     */
    override fun getEventByPosition(position: Int): ExposureEvent? = gameList.getOrNull(position)?.exposureEvent

    override fun getEventListByPosition(position: Int): MutableList<ExposureEvent>? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.installed_game_name)
        val info: TextView = view.findViewById(R.id.installed_game_info)
        val button: TextView = view.findViewById(R.id.installed_game_btn)
    }
}
