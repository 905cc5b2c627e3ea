/*
 * Gson model of one notice. The JSON key _id maps to id, and every field defaults to an empty
 * string.
 */
package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NoticeEntity(
        @SerializedName("_id")
        var id: String = "",
        var title: String = "",
        var type: String = "",
        var time: String = "",
        var overtime: String = ""
)
