package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile.
 */
data class UserInfoEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String? = null,
        var icon: String? = null,
        var gender: String? = null,
        var introduce: String? = null,
        var region: String? = null,
        @SerializedName("mobile")
        var loginMobile: String? = null,
        var loginType: String? = null)
