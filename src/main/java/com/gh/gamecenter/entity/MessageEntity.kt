package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A message to the user: its text and when it came (seconds).
 */
data class MessageEntity(
        @SerializedName("_id")
        var id: String? = null,
        var content: String? = null,
        var time: Long = 0)
