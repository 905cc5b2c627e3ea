package com.gh.gamecenter.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.GameEntity

/**
 * The game rows of a search result and a footer after them: the state of the next page (a tap
 * after a network error loads it again) and, once all pages are in, the feedback links.
 */
class SearchGameResultAdapter(context: Context,
                              clickListener: View.OnClickListener,
                              private val listViewModel: NormalListViewModel<GameEntity>,
                              entrance: String?,
                              searchType: String,
                              searchKey: String) : SearchGameIndexAdapter(context, clickListener, entrance, searchType, searchKey) {

    // Whether pages of the result remain to be loaded.
    val isHasMoreData: Boolean
        get() = !mIsOver

    /**
     * An empty result has no footer either. Otherwise the footer is the extra row at position
     * mEntityList.size, which getItemViewType reports as 3.
     */
    override fun getItemCount(): Int = if (mEntityList.isEmpty()) 0 else mEntityList.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 2 is a game row; any other type gets the footer.
        if (viewType == 2) return super.onCreateViewHolder(parent, viewType)
        val footer = FooterViewHolder(mLayoutInflater.inflate(R.layout.search_game_footer, parent, false))
        footer.itemView.findViewById<View>(R.id.reuse_nodata_skip_game).setOnClickListener(clickListener)
        footer.itemView.findViewById<View>(R.id.reuse_nodata_skip_function).setOnClickListener(clickListener)
        footer.itemView.setOnClickListener {
            // A tap retries only after a network error and is ignored in every other state.
            if (mIsNetworkError) listViewModel.load(LoadType.RETRY)
        }
        return footer
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Game rows are bound by SearchGameIndexAdapter.
        if (holder !is FooterViewHolder) return super.onBindViewHolder(holder, position)
        holder.initFooter()
        holder.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.search_bottom_hint)
        // The feedback links appear only once every page is loaded.
        holder.itemView.findViewById<View>(R.id.search_nodata_skip).visibility = if (mIsOver) View.VISIBLE else View.GONE
    }
}
