/*
 * Carries a community through a Parcel as the id, name and icon strings, in the same order on
 * write and read. LinkEntity also writes it inside its own parcel, behind a presence flag.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A community (forum) a link or a game points at.
 */
data class CommunityEntity @JvmOverloads constructor(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var icon: String? = null) : Parcelable {

    /**
     * Only id and name fall back to an empty string when the parcel holds null; icon may come back
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CommunityEntity> {
        override fun createFromParcel(parcel: Parcel) = CommunityEntity(parcel)

        override fun newArray(size: Int): Array<CommunityEntity?> = arrayOfNulls(size)
    }
}
