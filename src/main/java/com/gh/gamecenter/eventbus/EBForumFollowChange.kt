package com.gh.gamecenter.eventbus

import com.gh.gamecenter.entity.ForumEntity

/**
 * The signed-in user followed (isFollow) or stopped following the forum.
 */
data class EBForumFollowChange(val forumEntity: ForumEntity, val isFollow: Boolean)
