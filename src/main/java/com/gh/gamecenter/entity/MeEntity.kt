/*
 * Moves the signed-in user's relation flags through a Parcel. Booleans are written as ints (1 for
 * true, 0 for false) and read back as readInt() != 0. moderatorPermissions is written inline with
 * no presence flag, since the property is non-null. The libao list is written as its size followed
 * by each entry. writeToParcel and the Parcel constructor follow the same field order, so any
 * change must be mirrored on both sides.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's relation to the item it comes with.
 */
data class MeEntity(
        @SerializedName("is_content_owner")
        var isContentOwner: Boolean = false,
        @SerializedName("is_follower")
        var isFollower: Boolean = false,
        @SerializedName("is_moderator")
        var isModerator: Boolean = false,
        @SerializedName("moderator_permissions")
        var moderatorPermissions: ModeratorPermissions = ModeratorPermissions(),
        @SerializedName("my_answer_id")
        var myAnswerId: String? = null,
        @SerializedName("has_draft")
        var hasDraft: Boolean = false,
        @SerializedName("is_answer_voted")
        var isAnswerVoted: Boolean = false,
        @SerializedName("is_answer_opposed")
        var isAnswerOpposed: Boolean = false,
        @SerializedName("is_answer_favorite")
        var isAnswerFavorite: Boolean = false,
        @SerializedName("is_toolkit_favorite")
        var isToolkitFavorite: Boolean = false,
        @SerializedName("user_data_libao")
        var userDataLibaoList: ArrayList<UserDataLibaoEntity> = arrayListOf(),
        @SerializedName("is_community_article_vote")
        var isCommunityArticleVote: Boolean = false,
        @SerializedName("is_community_article_oppose")
        var isCommunityArticleOppose: Boolean = false,
        @SerializedName("is_community_article_favorite")
        var isCommunityArticleFavorite: Boolean = false) : Parcelable {

    /**
     * Reading relies only on positions: ModeratorPermissions consumes its three ints right after
     * isModerator, and myAnswerId is the one nullable string. The libao list reads a count, then
     * that many entries. A count of 2 reads two UserDataLibaoEntity records before
     * isCommunityArticleVote, while a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            ModeratorPermissions.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            arrayListOf<UserDataLibaoEntity>().apply { repeat(parcel.readInt()) { add(UserDataLibaoEntity.CREATOR.createFromParcel(parcel)) } },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isContentOwner) 1 else 0)
        parcel.writeInt(if (isFollower) 1 else 0)
        parcel.writeInt(if (isModerator) 1 else 0)
        // This is written without a 1/0 flag, so the reader calls ModeratorPermissions.CREATOR
        // unconditionally at this position.
        moderatorPermissions.writeToParcel(parcel, flags)
        parcel.writeString(myAnswerId)
        parcel.writeInt(if (hasDraft) 1 else 0)
        parcel.writeInt(if (isAnswerVoted) 1 else 0)
        parcel.writeInt(if (isAnswerOpposed) 1 else 0)
        parcel.writeInt(if (isAnswerFavorite) 1 else 0)
        parcel.writeInt(if (isToolkitFavorite) 1 else 0)
        // The size goes first so the reader knows how many entries follow before the next boolean.
        parcel.writeInt(userDataLibaoList.size)
        userDataLibaoList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isCommunityArticleVote) 1 else 0)
        parcel.writeInt(if (isCommunityArticleOppose) 1 else 0)
        parcel.writeInt(if (isCommunityArticleFavorite) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MeEntity> {
        override fun createFromParcel(parcel: Parcel) = MeEntity(parcel)

        override fun newArray(size: Int): Array<MeEntity?> = arrayOfNulls(size)
    }
}
