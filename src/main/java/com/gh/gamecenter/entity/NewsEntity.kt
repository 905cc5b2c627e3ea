package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * An article: title, type, pictures, how often it was read and when it was published (seconds).
 */
data class NewsEntity(
        @SerializedName("_id")
        var id: String? = null,
        var title: String? = null,
        var type: String? = null,
        var priority: Int = 0,
        var thumb: String? = null,
        var thumbnail: Thumbnail? = null,
        var views: Int = 0,
        @SerializedName("publish_on")
        var publishOn: Long? = null) {

    /**
     * The pictures of a multi-picture article.
     */
    data class Thumbnail(
            var type: String? = null,
            var url: List<String> = emptyList())
}
