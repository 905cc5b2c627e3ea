package com.gh.gamecenter.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A player's rating comment shown in the comment section of the game detail page: its author,
 * stars, text, likes (vote, and whether the signed-in user gave one) and number of replies.
 * isIgnore follows the game's "ignore comments" setting on the pages that show it.
 */
@Keep
@Parcelize
data class RatingComment(
        @SerializedName("_id")
        var id: String = "",
        var user: UserEntity = UserEntity(),
        var star: Int = 0,
        var content: String = "",
        var vote: Int = 0,
        @SerializedName("is_voted")
        var isVoted: Boolean = false,
        var reply: Int = 0,
        var time: Long = 0,
        var isIgnore: Boolean = false) : Parcelable
