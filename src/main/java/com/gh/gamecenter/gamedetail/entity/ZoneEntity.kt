/*
 * Holds three strings that move between components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.gh.gamecenter.gamedetail.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The game's zone page setting: status "on"/"off", its style and link.
 */
data class ZoneEntity(
        var status: String = "",
        var style: String = "",
        var link: String = "") : Parcelable {

    /**
     * Reads in the order writeToParcel writes them: status, then style, then link. A null read
     * becomes an empty string, so no field is null after unparceling.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(style)
        parcel.writeString(link)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ZoneEntity> {
        override fun createFromParcel(parcel: Parcel) = ZoneEntity(parcel)

        override fun newArray(size: Int): Array<ZoneEntity?> = arrayOfNulls(size)
    }
}
