package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * Comment count of one article.
 */
data class CommentnumEntity(
        @SerializedName("_id")
        var id: String? = null,
        var num: Int = 0)
