package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A comment on an answer, article or video: its author, text, time (seconds), votes, the user it
 * replies to, and the signed-in user's relation to it.
 */
@Parcelize
data class CommentEntity(
        @SerializedName("_id")
        var id: String? = null,
        var content: String? = null,
        var user: UserEntity? = null,
        var time: Long = 0,
        var vote: Int = 0,
        @SerializedName("parent_user")
        var parentUser: UserEntity? = null,
        var me: Me? = null) : Parcelable {

    /**
     * Whether the signed-in user wrote or liked the comment.
     */
    @Parcelize
    data class Me(
            @SerializedName("is_content_owner")
            var isContentOwner: Boolean = false,
            @SerializedName("is_comment_voted")
            var isCommentVoted: Boolean = false) : Parcelable
}
