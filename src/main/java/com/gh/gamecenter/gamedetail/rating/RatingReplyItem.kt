package com.gh.gamecenter.gamedetail.rating

import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.RatingReplyEntity

/**
 * One row of the rating reply page: the game, the comment, the replies' section title (their
 * number) or a reply; exactly one is set.
 */
data class RatingReplyItem(
        val game: GameEntity? = null,
        val comment: RatingComment? = null,
        val section: String? = null,
        val reply: RatingReplyEntity? = null)
