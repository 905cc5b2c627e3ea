/*
 * Supplies the list base with an adapter and a page source: provideDataObservable fetches one page
 * of the collection's games and GamesAdapter binds each game into a row with a download button.
 * The collection id comes from the "subjectData" argument at each page request.
 */
package com.gh.gamecenter.subject.rows

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.assistant.util.DownloadItemUtils
import com.gh.assistant.viewholder.GameNormalViewHolder
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.assistant.entity.GameEntity
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

/**
 * A collection's games, one row each (the assistant's game row with its download button), a page
 * at a time; the collection is the "subjectData" argument.
 */
open class SubjectRowsFragment : ListFragment<GameEntity, NormalListViewModel<*>>() {

    private var adapter: GamesAdapter? = null

    /**
     * The adapter is created on first request and the same instance is returned afterwards.
     */
    override fun provideListAdapter(): ListAdapter<*> {
        if (adapter == null) adapter = GamesAdapter(requireContext(), mEntrance)
        return adapter!!
    }

    override fun provideDataObservable(page: Int): Observable<List<GameEntity>> {
        // Without the argument the id is null and is passed on as null.
        val subject = arguments?.getParcelable<SubjectData>("subjectData")
        return RetrofitManager.getInstance(requireContext()).api.getSubjectGames(subject?.subjectId, page)
    }

    private class GamesAdapter(context: Context, private val entrance: String) : ListAdapter<GameEntity>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                GameNormalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.game_normal_item, parent, false))

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val game = mEntityList[position]
            val row = holder as GameNormalViewHolder
            ImageUtils.getInstance(mContext).display(game.icon, row.gameThumb)
            row.gameNameAndSize.text = game.name
            row.gameDes.text = game.brief
            // The cast gives DownloadItemUtils the adapter type it takes. The empty last argument
            // is passed as it stands.
            DownloadItemUtils.setOnClickListener(mContext, row.downloadBtn, row.download_speed, row.download_percentage, game, position,
                    this as RecyclerView.Adapter<RecyclerView.ViewHolder>, entrance, "")
            // The passed false is kept as it stands; this call refreshes the row's download views
            // from the game's current state.
            DownloadItemUtils.updateItem(mContext, row.gameDes, row.game_progressbar, row.game_ll_info, row.download_speed,
                    row.download_percentage, row.downloadBtn, game, false)
        }

        override fun getItemCount(): Int = mEntityList.size
    }
}
