/*
 * Carries the three answer permissions through a Parcel as ints in the order foldAnswer,
 * hideAnswer, highlightAnswer, with the same order on read. MeEntity writes these three ints
 * inline with no flag, so their count and order also fix where MeEntity's next field starts.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What a moderator may do with answers (1: may).
 */
data class ModeratorPermissions(
        @SerializedName("fold_answer")
        var foldAnswer: Int = 0,
        @SerializedName("hide_answer")
        var hideAnswer: Int = 0,
        @SerializedName("highlight_answer")
        var highlightAnswer: Int = 0) : Parcelable {

    /**
     * Values are taken exactly as written; nothing here limits them to 0 or 1.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(foldAnswer)
        parcel.writeInt(hideAnswer)
        parcel.writeInt(highlightAnswer)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ModeratorPermissions> {
        override fun createFromParcel(parcel: Parcel) = ModeratorPermissions(parcel)

        override fun newArray(size: Int): Array<ModeratorPermissions?> = arrayOfNulls(size)
    }
}
