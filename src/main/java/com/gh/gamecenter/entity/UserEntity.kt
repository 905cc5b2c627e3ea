package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A user as shown beside content: id, name, icon, avatar border, verification and badge.
 */
data class UserEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String? = null,
        var icon: String? = null,
        var border: String? = null,
        var auth: Auth? = null,
        var badge: Badge? = null) {

    /**
     * The verification a user has, drawn as a small icon.
     */
    data class Auth(
            var icon: String? = null,
            var text: String? = null)
}
