package com.gh.gamecenter.entity

import com.gh.gamecenter.gamedetail.entity.ZoneEntity
import com.google.gson.annotations.SerializedName

/**
 * A forum's page: its name and game, the moderators, the links pinned at its top, the header's
 * background image (may be empty), the game's zone (null when it has none) and the signed-in
 * user's follow of it (me.isFollower).
 */
data class ForumDetailEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var game: SimpleGame = SimpleGame(),
        var moderator: List<UserEntity> = listOf(),
        @SerializedName("top_link")
        var topLink: List<LinkEntity> = listOf(),
        var background: String = "",
        var me: MeEntity = MeEntity(),
        var zone: ZoneEntity? = null)
