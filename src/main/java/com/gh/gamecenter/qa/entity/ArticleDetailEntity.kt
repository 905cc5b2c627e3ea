package com.gh.gamecenter.qa.entity

import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.UserEntity
import com.google.gson.annotations.SerializedName

/**
 * A community article: its title and HTML content, author, community and tags, its vote and
 * comment counts, when it was written and edited (seconds) and the signed-in user's relation to it.
 */
data class ArticleDetailEntity(
        @SerializedName("_id")
        var id: String = "",
        var title: String = "",
        var content: String = "",
        var user: UserEntity = UserEntity(),
        var community: CommunityEntity = CommunityEntity(),
        var tags: List<String> = listOf(),
        var count: Count = Count(),
        var time: Time = Time(),
        var me: MeEntity = MeEntity()) {

    /**
     * Reads through to community, so replacing community changes this value too.
     */
    val communityId: String
        get() = community.id

    data class Count(var vote: Int = 0, var comment: Int = 0)

    /**
     * Both times are in seconds.
     */
    data class Time(var create: Long = 0, var edit: Long = 0)
}
