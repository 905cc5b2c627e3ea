package com.gh.gamecenter.personalhome

import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.databinding.FollowersOrFansItemBinding

/**
 * A row of a fans or follows list, holding its binding.
 */
class FollowersOrFansViewHolder(val binding: FollowersOrFansItemBinding) : RecyclerView.ViewHolder(binding.root)
