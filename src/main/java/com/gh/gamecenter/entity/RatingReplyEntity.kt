package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A reply to a rating comment: its author, text and time, and the reply it answers, if any.
 */
data class RatingReplyEntity(
        @SerializedName("_id")
        val id: String = "",
        val user: UserEntity = UserEntity(),
        val content: String = "",
        val time: Long = 0,
        val parent: Parent? = null) {

    /**
     * Holds only the answered reply's author. parent stays null for a direct reply.
     */
    data class Parent(val user: UserEntity = UserEntity())
}
