package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * What a sign-in returns: the access token sent with later calls and when it expires (seconds).
 */
data class LoginTokenEntity(
        @SerializedName("access_token")
        var accessToken: String? = null,
        @SerializedName("expire")
        var expire: Long = 0,
        @SerializedName("user_id")
        var userId: String? = null,
        var loginType: String? = null)
