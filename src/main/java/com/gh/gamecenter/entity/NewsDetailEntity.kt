package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * An article as its detail page shows it: title, author, publish time (seconds) and the content
 * (HTML).
 */
data class NewsDetailEntity(
        @SerializedName("_id")
        var id: String? = null,
        var title: String? = null,
        var author: String? = null,
        @SerializedName("publish_on")
        var publishOn: Long? = null,
        var content: String? = null)
