/*
 * Holds a binding for the simple horizontal game item and adds no binding logic of its own.
 */
package com.gh.gamecenter.game.horizontal

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.GameHorizontalSimpleItemBinding
import com.gh.gamecenter.entity.GameEntity

class GameHorizontalSimpleItemViewHolder(val binding: GameHorizontalSimpleItemBinding) :
    BaseRecyclerViewHolder<GameEntity>(binding.root) {

    companion object {

    }


}
