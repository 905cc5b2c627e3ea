/*
 * Fills a rating comment row's binding from one RatingComment each time the row is bound.
 */
package com.gh.gamecenter.gamedetail.rating

import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.toColor
import com.gh.gamecenter.R
import com.gh.gamecenter.databinding.RatingCommentItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.RatingComment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A rating comment's row: author, stars, text, time, likes (highlighted once the user liked it)
 * and number of replies.
 */
class RatingCommentItemViewHolder(val binding: RatingCommentItemBinding) : BaseRecyclerViewHolder<Any>(binding.root) {

    fun bindComment(comment: RatingComment, game: GameEntity?, position: Int, entrance: String, path: String) {
        binding.userIcon.display(comment.user.border, comment.user.icon, comment.user.auth?.icon)
        binding.userName.text = comment.user.name
        binding.star.rating = comment.star.toFloat()
        binding.content.text = comment.content
        // comment.time is in seconds and Date takes milliseconds, so it is multiplied by 1000. For
        // example, 86400 becomes 86400000 ms, one day after the epoch, formatted in the default
        // time zone.
        binding.time.text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(comment.time * 1000))
        binding.likeCount.text = comment.vote.toString()
        // Both branches set a color, so a recycled row never keeps the highlight from a comment it
        // showed before.
        binding.likeCount.setTextColor(toColor(if (comment.isVoted) R.color.theme_font else R.color.hint))
        binding.replyCount.text = comment.reply.toString()
    }
}
