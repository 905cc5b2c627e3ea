package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A game in short: id, name, icon, the small mark drawn on the icon and whether the game is
 * active (its page may be opened).
 */
data class SimpleGame(
        @SerializedName("_id")
        var id: String? = null,
        var name: String? = null,
        var icon: String? = null,
        @SerializedName("icon_subscript")
        var iconSubscript: String? = null,
        var active: Boolean = false) : Parcelable {

    /**
     * Reads in the order writeToParcel writes. active comes back true for any non-zero int.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(iconSubscript)
        // active travels as 1 or 0, and the constructor reads it back by comparing with 0.
        parcel.writeInt(if (active) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * Must stay named CREATOR for Android to find it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SimpleGame> {
        override fun createFromParcel(parcel: Parcel) = SimpleGame(parcel)

        override fun newArray(size: Int): Array<SimpleGame?> = arrayOfNulls(size)
    }
}
