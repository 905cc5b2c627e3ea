/*
 * Moves a colour and its label text through a Parcel, written and read in the order color, value.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A label text with its colour.
 */
data class ColorEntity(
        var color: String = "",
        var value: String = "") : Parcelable {

    /**
     * Null reads become empty strings, so both fields are never null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(value)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ColorEntity> {
        override fun createFromParcel(parcel: Parcel) = ColorEntity(parcel)

        override fun newArray(size: Int): Array<ColorEntity?> = arrayOfNulls(size)
    }
}
