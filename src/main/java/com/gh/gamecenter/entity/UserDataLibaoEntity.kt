/*
 * Passes one gift-pack record through a Parcel; code, type and time are written and read back in
 * the same order, and null strings come back as null.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One time the user took a gift pack: its code, type ("ling", "tao") and time.
 */
data class UserDataLibaoEntity(
        var code: String? = null,
        var type: String? = null,
        var time: Long = 0) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(type)
        // time is written last as a long, so the constructor reads it last with readLong.
        parcel.writeLong(time)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UserDataLibaoEntity> {
        override fun createFromParcel(parcel: Parcel) = UserDataLibaoEntity(parcel)

        override fun newArray(size: Int): Array<UserDataLibaoEntity?> = arrayOfNulls(size)
    }
}
