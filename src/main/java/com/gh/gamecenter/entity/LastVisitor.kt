package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * The latest visitor of a personal page.
 */
data class LastVisitor(
        @SerializedName("_id")
        var id: String? = null,
        var name: String? = null,
        var icon: String? = null,
        var time: Long = 0)
