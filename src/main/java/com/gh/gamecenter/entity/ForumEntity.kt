package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A forum in short: its id, its game and its name.
 */
data class ForumEntity(
        @SerializedName("_id")
        var id: String = "",
        var game: SimpleGame = SimpleGame(),
        var name: String = "")
