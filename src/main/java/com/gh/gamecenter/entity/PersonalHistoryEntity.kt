package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * One thing a followed user did: what (action), on which question or community article (type
 * "question" or "community_article", targetId, with its community), when (seconds).
 */
data class PersonalHistoryEntity(
        @SerializedName("_id")
        var id: String = "",
        var user: UserEntity = UserEntity(),
        var action: String = "",
        var type: String = "",
        @SerializedName("target_id")
        var targetId: String = "",
        var community: CommunityEntity = CommunityEntity(),
        var title: String = "",
        var content: String = "",
        var time: Long = 0)
