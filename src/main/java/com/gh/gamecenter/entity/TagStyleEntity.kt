/*
 * Passes a tag and its colours through a Parcel, writing id, name, color and background in that
 * order and reading them back in the same order.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A game tag with the colours it is drawn in.
 */
data class TagStyleEntity(
        @SerializedName("_id")
        var id: String? = null,
        var name: String = "",
        var color: String = "",
        var background: String = "") : Parcelable {

    /**
     * Only id may come back null; name, color and background fall back to "" when the parcel holds
     * null, because their types are non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(color)
        parcel.writeString(background)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TagStyleEntity> {
        override fun createFromParcel(parcel: Parcel) = TagStyleEntity(parcel)

        override fun newArray(size: Int): Array<TagStyleEntity?> = arrayOfNulls(size)
    }
}
