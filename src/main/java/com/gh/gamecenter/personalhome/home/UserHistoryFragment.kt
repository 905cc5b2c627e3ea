/*
 * ListFragment asks provideDataObservable for each page of entries. The adapter shows each entry's
 * title and content and adds a footer row for the loading, error and end states. The user id and
 * scene come from the arguments set by with, so each fragment must be made through getInstance or
 * with.
 */
package com.gh.gamecenter.personalhome.home

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

/**
 * A tab of a user's home page: that user's history of one scene, a page at a time.
 */
open class UserHistoryFragment : ListFragment<PersonalHistoryEntity, NormalListViewModel<PersonalHistoryEntity>>() {

    /**
     * Kept, so the list base gets the same adapter instance every time.
     */
    private var mAdapter: HistoryAdapter? = null

    override fun provideListAdapter(): ListAdapter<PersonalHistoryEntity> {
        if (mAdapter == null) mAdapter = HistoryAdapter(requireContext())
        return mAdapter!!
    }

    /**
     * Missing arguments send a null user id and a null scene.
     */
    override fun provideDataObservable(page: Int): Observable<List<PersonalHistoryEntity>> =
            RetrofitManager.getInstance(requireContext()).api.getUserHistory(
                    arguments?.getString("user_id"), arguments?.getString("scene"), page)

    private inner class HistoryAdapter(context: Context) : ListAdapter<PersonalHistoryEntity>(context) {

        // The last position is always the footer (type 101), and every other position is an entry
        // (type 100).
        override fun getItemViewType(position: Int) = if (position == itemCount - 1) 101 else 100

        // Adds one slot for the footer only when there are entries. For example, 10 entries give
        // 11 items with the footer at position 10, and no entries give 0 items and no footer.
        override fun getItemCount() = if (mEntityList.isEmpty()) 0 else mEntityList.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                if (viewType == 101) FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
                else object : RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.user_history_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is FooterViewHolder) {
                holder.initFooter()
                holder.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.load_over_hint)
                // After a network error a tap on the footer loads the page again.
                holder.itemView.setOnClickListener { if (mIsNetworkError) mListViewModel.load(LoadType.RETRY) }
                // Stops here, so the footer is never bound as an entry.
                return
            }
            // Positions before the footer index the entry list directly.
            holder.itemView.findViewById<TextView>(R.id.history_title).text = mEntityList[position].title
            holder.itemView.findViewById<TextView>(R.id.history_content).text = mEntityList[position].content
        }
    }

    companion object {
        fun getInstance(userId: String, scene: UserHistoryViewModel.SCENE, count: PersonalEntity.Count?) =
                with(UserHistoryFragment(), userId, scene, count)

        /**
         * Stores the user id and the scene's API value as the arguments that provideDataObservable
         * reads. The generic type hands a subclass back as its own type.
         */
        fun <F : UserHistoryFragment> with(fragment: F, userId: String, scene: UserHistoryViewModel.SCENE, count: PersonalEntity.Count?): F {
            fragment.arguments = Bundle().apply {
                putString("user_id", userId)
                putString("scene", scene.value)
            }
            return fragment
        }
    }
}
