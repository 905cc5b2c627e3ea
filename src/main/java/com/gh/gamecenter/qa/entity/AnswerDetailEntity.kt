package com.gh.gamecenter.qa.entity

import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.UserEntity
import com.google.gson.annotations.SerializedName

/**
 * An answer with its question, author and community, its votes and comments, its publish and last
 * edit times (seconds), and the signed-in user's relation to it.
 */
data class AnswerDetailEntity(
        @SerializedName("_id")
        var id: String = "",
        var content: String = "",
        var question: Questions = Questions(),
        var user: UserEntity = UserEntity(),
        var community: CommunityEntity = CommunityEntity(),
        var me: MeEntity = MeEntity(),
        var vote: Int = 0,
        @SerializedName("comment_count")
        var commentCount: Int = 0,
        var commentable: Boolean = true,
        @SerializedName("publish_time")
        var publishTime: Long = 0,
        @SerializedName("update_time")
        var updateTime: Long = 0,
        @SerializedName("is_highlighted")
        var isHighlighted: Boolean = false,
        var fold: Boolean? = null)
