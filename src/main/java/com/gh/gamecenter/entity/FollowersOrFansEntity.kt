package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A row of a user's fans or follows: that user, and whether the signed-in user follows them.
 */
data class FollowersOrFansEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var icon: String = "",
        var border: String? = null,
        var auth: UserEntity.Auth = UserEntity.Auth(),
        val me: MeEntity? = null,
        var badge: Badge? = null)
