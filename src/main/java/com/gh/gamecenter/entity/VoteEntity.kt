package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * One option of a game's vote and the votes it has.
 */
data class VoteEntity(
        @SerializedName("_id")
        var id: String? = null,
        var name: String? = null,
        var count: Int = 0)
