/*
 * Carries a gift pack's state for the user through a Parcel: four nullable strings (id, status,
 * beforeStatus, code), then the available and total counts as ints.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The state of a gift pack for this user.
 */
data class LibaoStatusEntity(
        @SerializedName("_id")
        var id: String? = null,
        var status: String? = null,
        @SerializedName("before_status")
        var beforeStatus: String? = null,
        var code: String? = null,
        var available: Int = 0,
        var total: Int = 0) : Parcelable {

    /**
     * The four readString calls come before the two readInt calls, matching writeToParcel.
     * Swapping available and total on one side only would swap the counts silently, so 3 of 10
     * would read as 10 of 3.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(status)
        parcel.writeString(beforeStatus)
        parcel.writeString(code)
        parcel.writeInt(available)
        parcel.writeInt(total)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LibaoStatusEntity> {
        override fun createFromParcel(parcel: Parcel) = LibaoStatusEntity(parcel)

        override fun newArray(size: Int): Array<LibaoStatusEntity?> = arrayOfNulls(size)
    }
}
