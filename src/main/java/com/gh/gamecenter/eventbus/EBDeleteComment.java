package com.gh.gamecenter.eventbus;

import com.gh.gamecenter.entity.CommentEntity;

/**
 * A comment was deleted; the lists that show it take it out.
 */
public class EBDeleteComment {
    /**
     * The deleted comment itself, which receivers use to find and drop it.
     */
    private final CommentEntity commentEntity;

    public EBDeleteComment(CommentEntity commentEntity) {
        this.commentEntity = commentEntity;
    }

    public CommentEntity getCommentEntity() {
        return commentEntity;
    }
}
