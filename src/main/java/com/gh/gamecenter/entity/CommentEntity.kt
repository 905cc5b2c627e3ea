package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A comment: its text, author, time (seconds) and votes.
 */
data class CommentEntity(
        @SerializedName("_id")
        var id: String = "",
        var content: String = "",
        var user: UserEntity? = null,
        var time: Long = 0,
        var vote: Int = 0)
