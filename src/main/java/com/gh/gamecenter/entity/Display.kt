/*
 * Moves a link's display type and text through a Parcel in the order type, text; both may be null.
 * LinkEntity writes it last among its fields, after a 1/0 presence flag.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a link is shown and how.
 */
data class Display(
        var type: String? = null,
        var text: String? = null) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(text)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Display> {
        override fun createFromParcel(parcel: Parcel) = Display(parcel)

        override fun newArray(size: Int): Array<Display?> = arrayOfNulls(size)
    }
}
