package com.gh.gamecenter.adapter

import com.gh.gamecenter.entity.CommentEntity

/**
 * Hears that the user wants to reply to a comment.
 */
interface OnCommentCallBackListener {
    /**
     * entity is the comment being replied to.
     */
    fun replyToComment(entity: CommentEntity)
}
