/*
 * Moves the label through a Parcel: writeToParcel writes id then name, and the Parcel constructor
 * reads them back in that same order, so the two must always change together.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A video activity (event) a video is tagged with.
 */
data class ActivityLabelEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "") : Parcelable {

    /**
     * A null string read from the parcel becomes an empty string, so id and name are never null
     * after unparcelling.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ActivityLabelEntity> {
        override fun createFromParcel(parcel: Parcel) = ActivityLabelEntity(parcel)

        override fun newArray(size: Int): Array<ActivityLabelEntity?> = arrayOfNulls(size)
    }
}
