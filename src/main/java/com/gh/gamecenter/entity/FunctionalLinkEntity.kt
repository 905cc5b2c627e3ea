package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * One entry of a FunctionalGroupEntity: remind marks an entry the user has not opened yet, iconRes
 * is the local icon of the built-in entries.
 */
data class FunctionalLinkEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var type: String = "",
        var link: String = "",
        var icon: String = "",
        var remind: Boolean = false,
        @Transient
        var iconRes: Int = 0)
