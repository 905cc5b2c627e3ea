/*
 * Game detail data read from JSON by Gson: @SerializedName maps the snake_case keys, and each
 * property defaults to an empty, zero or null value.
 */
package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep

import com.gh.gamecenter.entity.TagStyleEntity
import com.google.gson.annotations.SerializedName

@Keep
data class GameInfo(
        @SerializedName("download_status")
        var downloadStatus: String = "",
        @SerializedName("top_tag")
        var topTags: ArrayList<TagStyleEntity> = ArrayList(),
        var version: String = "",
        @SerializedName("request_update_status")
        var requestUpdateStatus: String = "",
        @SerializedName("update_time")
        var updateTime: Long = 0,
        var size: String = "",
        var contact: Contact? = null,
        var manufacturer: String = ""
)
