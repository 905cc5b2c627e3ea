/*
 * Shows one cell per entry of addons. updateEntity replaces the group name and the entry list
 * together and redraws every cell, so the cells follow the latest group passed in. Each cell is
 * bound in three steps: the icon, the name and the news dot.
 */
package com.gh.gamecenter.personal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.entity.FunctionalGroupEntity
import com.gh.gamecenter.entity.FunctionalLinkEntity
import com.lightgame.adapter.BaseRecyclerAdapter

/**
 * The entries of one group on the personal page: icon (a local one, else the served image), name,
 * and a dot while the entry has something new.
 */
class PersonalFunctionAdapter(context: Context, private var groupName: String, private var addons: ArrayList<FunctionalLinkEntity>)
    : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    fun updateEntity(entity: FunctionalGroupEntity) {
        groupName = entity.name
        addons = entity.addons
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_personal_func, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val addon = addons[position]
        val icon = holder.itemView.findViewById<SimpleDraweeView>(R.id.func_icon)
        // An iconRes of 0 means there is no local icon, so the served image in icon is loaded
        // instead.
        if (addon.iconRes != 0) icon.setImageResource(addon.iconRes) else ImageUtils.displayImage(icon, addon.icon)
        holder.itemView.findViewById<TextView>(R.id.func_name).text = addon.name
        // GONE rather than INVISIBLE, so a cell without news keeps no room for the dot. It is set
        // both ways because cells are recycled.
        holder.itemView.findViewById<View>(R.id.func_remind).visibility = if (addon.remind) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = addons.size
}
