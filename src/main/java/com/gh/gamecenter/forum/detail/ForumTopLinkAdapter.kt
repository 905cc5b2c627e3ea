/*
 * Shows a fixed list of links as RecyclerView rows. The adapter has no way to change the list it
 * was given.
 */
package com.gh.gamecenter.forum.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.common.util.DirectUtils
import com.gh.gamecenter.entity.LinkEntity

/**
 * The links pinned at the top of a forum's page: each row shows the link's text and opens it.
 */
class ForumTopLinkAdapter(private val context: Context, private val links: List<LinkEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = links.size

    /**
     * onBindViewHolder casts the row's root to TextView, so forum_top_link_item must have a
     * TextView as its root.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.forum_top_link_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val link = links[position]
        (holder.itemView as TextView).text = link.text
        // The listener captures this position's link. Rebinding a recycled row replaces the
        // listener, so a tap opens whichever link is bound now.
        holder.itemView.setOnClickListener { DirectUtils.directToLinkPage(context, link, "论坛详情", "置顶") }
    }
}
