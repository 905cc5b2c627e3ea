/*
 * Rebuilds the history list from SearchHistoryDao on every resume, one inflated TextView per
 * keyword, and hides the title when there are none. A tap posts an EBSearch of type HISTORY on the
 * default EventBus.
 */
package com.gh.gamecenter.search

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gh.assistant.R
import com.gh.assistant.db.SearchHistoryDao
import com.gh.gamecenter.SearchType
import com.gh.gamecenter.eventbus.EBSearch
import com.gh.gamecenter.normal.NormalFragment
import org.greenrobot.eventbus.EventBus

/**
 * The search page before a search: the earlier keywords, newest first; a tap searches one again.
 */
class SearchDefaultFragment : NormalFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_search_default

    /**
     * It only posts events and receives none, so it stays unregistered.
     */
    override fun shouldRegisterEventBus(): Boolean = false

    override fun onResume() {
        super.onResume()
        val history = SearchHistoryDao(requireContext()).all
        val list = mCachedView.findViewById<LinearLayout>(R.id.search_history_list)
        // Cleared first, since each resume appends every keyword again.
        list.removeAllViews()
        for (keyword in history) {
            // Inflated unattached so the list's layout params apply, while addView adds it exactly
            // once.
            val item = layoutInflater.inflate(R.layout.search_history_item, list, false) as TextView
            item.text = keyword
            item.setOnClickListener {
                EventBus.getDefault().post(EBSearch(SearchType.HISTORY.value, keyword, null, null))
            }
            list.addView(item)
        }
        mCachedView.findViewById<View>(R.id.search_history_title).visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
    }
}
