package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A game tool: a web page (url) with its name and icon.
 */
data class ToolBoxEntity(
        @SerializedName("_id")
        var id: String? = null,
        var name: String? = null,
        var icon: String? = null,
        var des: String? = null,
        var url: String? = null)
