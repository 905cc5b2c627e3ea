package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A badge a user has received; a worn one shows beside the user's name.
 */
data class BadgeEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var icon: String = "",
        var wear: Boolean = false)
