/*
 * Passes the anti-addiction notice through a Parcel as three strings in the order level, title,
 * content, which writeToParcel and the Parcel constructor both keep.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The anti-addiction notice of a game: its level and text.
 */
data class AuthDialogEntity(
        var level: String = "",
        var title: String? = null,
        var content: String? = null) : Parcelable {

    /**
     * Only level is kept non-null: a null read turns into an empty string, while title and content
     * may come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(level)
        parcel.writeString(title)
        parcel.writeString(content)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AuthDialogEntity> {
        override fun createFromParcel(parcel: Parcel) = AuthDialogEntity(parcel)

        override fun newArray(size: Int): Array<AuthDialogEntity?> = arrayOfNulls(size)
    }
}
