package com.gh.gamecenter.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.IExposable
import com.gh.common.util.DetailDownloadUtils
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.adapter.viewholder.DetailViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBSearch
import com.lightgame.download.DownloadEntity
import org.greenrobot.eventbus.EventBus

/**
 * The games found for a keyword, one row each (view type 2) with its download button. A tap on a
 * row is told to the search page ("click") and opens the game. positionAndPackageMap keys the
 * package names of each row's game to its position, so that a download finds its row.
 */
open class SearchGameIndexAdapter(context: Context,
                                  protected val clickListener: View.OnClickListener,
                                  private val entrance: String?,
                                  private val searchType: String,
                                  private val searchKey: String) : ListAdapter<GameEntity>(context), IExposable {

    /**
     * Filled as rows are bound, so only games bound at least once are in it. The key is the game's
     * apk package names joined by commas, e.g. apks "a.b" and "c.d" give "a.b,c.d". A download's
     * package is looked up by containment in that string.
     */
    val positionAndPackageMap = HashMap<String, Int>()
    /**
     * One exposure event per bound position. A position not yet bound gives null from
     * getEventByPosition.
     */
    private val exposureEvents = HashMap<Int, ExposureEvent>()

    /**
     * Every position inside the list is a game row. Type 3 is only reached by a subclass that
     * counts rows past the end, as SearchGameResultAdapter does for its footer.
     */
    override fun getItemViewType(position: Int): Int = if (position < mEntityList.size) 2 else 3

    override fun getItemCount(): Int = mEntityList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.search_game_item, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val game = mEntityList[position]
        val view = holder.itemView
        ImageUtils.displayImage(view.findViewById<SimpleDraweeView>(R.id.game_icon), game.icon)
        view.findViewById<TextView>(R.id.game_name).text = game.name
        view.findViewById<TextView>(R.id.game_brief).text = game.brief
        positionAndPackageMap[game.getApk().joinToString(",") { it.packageName }] = position
        // The source names the search type and keyword, e.g. type "x" gives "搜索-x".
        val event = ExposureEvent.createEvent(game, listOf(ExposureSource("搜索-$searchType", searchKey)))
        exposureEvents[position] = event
        // The download button gets the same event the row reports for exposure.
        DetailDownloadUtils.refreshDownloadState(DetailViewHolder(view, game, null, false,
                entrance, "游戏搜索", searchKey, event), true)
        view.setOnClickListener {
            // The search page hears of the click before the game opens.
            EventBus.getDefault().post(EBSearch("click", searchKey, game.id, game.name))
            GameDetailActivity.openGame(mContext, game.id, entrance)
        }
    }

    /**
     * Keeps the row of the download's game in step with it.
     */
    fun notifyItemByDownload(download: DownloadEntity) {
        for ((packages, position) in positionAndPackageMap) {
            // Positions stay from earlier binds and may lie past the end once the list is shorter.
            // This check keeps mEntityList[position] in range.
            if (packages.contains(download.packageName) && position < mEntityList.size) {
                DownloadItemUtils.updateItem(mContext, mEntityList[position], download, this, position)
            }
        }
    }

    /**
     * The download of the status's game was deleted: its row shows the download button again.
     */
    fun notifyItemByDownloadStatus(status: EBDownloadStatus) {
        for ((packages, position) in positionAndPackageMap) {
            if (packages.contains(status.packageName) && position < mEntityList.size) {
                // Dropping the platform's entry is what makes the rebound row show its download
                // button again.
                mEntityList[position].getEntryMap().remove(status.platform)
                notifyItemChanged(position)
            }
        }
    }

    override fun getEventByPosition(position: Int): ExposureEvent? = exposureEvents[position]

    /**
     * Each row has a single event, so there is no list per position.
     */
    override fun getEventListByPosition(position: Int): MutableList<ExposureEvent>? = null
}
