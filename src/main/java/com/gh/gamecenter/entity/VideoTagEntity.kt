package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A tag or category a video can be filed under.
 */
data class VideoTagEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "")
