package com.gh.gamecenter.qa.comment

import com.gh.gamecenter.entity.CommentEntity

/**
 * Hears the option the user picked for a comment (for instance "删除评论").
 */
interface OnCommentOptionClickListener {
    /**
     * option is a string, so listeners tell options apart by their text.
     */
    fun onCommentOptionClick(entity: CommentEntity, option: String)
}
