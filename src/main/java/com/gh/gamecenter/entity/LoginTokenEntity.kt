package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * What a sign-in returns: the access token sent with later calls and the refresh token, each with
 * its expiry (seconds); loginType is the LoginTag name the user signed in with.
 */
data class LoginTokenEntity(
        @SerializedName("access_token")
        var accessToken: TokenEntity = TokenEntity(),
        @SerializedName("refresh_token")
        var refreshToken: TokenEntity = TokenEntity(),
        var loginType: String = "")
