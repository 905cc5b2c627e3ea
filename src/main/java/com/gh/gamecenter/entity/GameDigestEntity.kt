package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * Short form of a game: id, name, icon.
 */
data class GameDigestEntity(
        @SerializedName("_id")
        var id: String? = null,
        var name: String? = null,
        var icon: String? = null)
