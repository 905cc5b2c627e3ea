package com.gh.gamecenter.eventbus;

import com.gh.gamecenter.entity.ForumEntity;

/**
 * A forum was followed (isFollow true) or unfollowed.
 */
public class EBForumFollowChange {
    private final ForumEntity forumEntity;
    private final boolean isFollow;

    public EBForumFollowChange(ForumEntity forumEntity, boolean isFollow) {
        this.forumEntity = forumEntity;
        this.isFollow = isFollow;
    }

    public ForumEntity getForumEntity() {
        return forumEntity;
    }

    public boolean isFollow() {
        return isFollow;
    }
}
