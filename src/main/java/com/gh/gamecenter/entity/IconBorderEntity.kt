package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * The frame drawn around a user's avatar.
 */
data class IconBorderEntity(
        @SerializedName("_id")
        var id: String? = null,
        var url: String? = null)
