package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * The body of an API error: code, message and, for some codes, the item it is about.
 */
data class ErrorEntity(
        var code: Int = 0,
        var message: String? = null,
        var data: Data? = null) {

    /**
     * Present only for some error codes. It names the game the error is about.
     */
    data class Data(
            @SerializedName("game_id")
            var gameId: String? = null,
            @SerializedName("game_name")
            var gameName: String? = null)
}
