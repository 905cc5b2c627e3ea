/*
 * Counts and binds rows by position from the list given at construction, inflating one row layout
 * per holder.
 */
package com.gh.gamecenter.personalhome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.entity.GameEntity

/**
 * The games a user played, in a row: icon and name.
 */
class UserHomePlayedGameAdapter(private val games: List<GameEntity>) : RecyclerView.Adapter<UserHomePlayedGameAdapter.ViewHolder>() {

    /**
     * Looks up the two views once per inflated row, so each bind only sets their content.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: SimpleDraweeView = view.findViewById(R.id.played_game_icon)
        val name: TextView = view.findViewById(R.id.played_game_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_home_played_game_item, parent, false))

    override fun getItemCount() = games.size

    /**
     * The icon is loaded through ImageUtils from the game's icon address, and the name is set as
     * plain text.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageUtils.displayImage(holder.icon, games[position].icon)
        holder.name.text = games[position].name
    }
}
