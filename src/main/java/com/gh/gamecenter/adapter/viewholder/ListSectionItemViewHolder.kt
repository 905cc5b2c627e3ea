package com.gh.gamecenter.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.R

/**
 * A section title over a list, with its two time-order buttons.
 */
class ListSectionItemViewHolder(view: View) : BaseRecyclerViewHolder<Any>(view) {
    val sectionTitle: TextView = view.findViewById(R.id.section_title)
    /**
     * The two buttons that order the list by time, oldest first and newest first.
     */
    val timeAscending: TextView = view.findViewById(R.id.time_ascending)
    val timeDescending: TextView = view.findViewById(R.id.time_descending)
}
