package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A game in short: id, name, icon and the small mark drawn on the icon.
 */
data class SimpleGame(
        @SerializedName("_id")
        var id: String? = null,
        var name: String? = null,
        var icon: String? = null,
        @SerializedName("icon_subscript")
        var iconSubscript: String? = null) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(iconSubscript)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SimpleGame> {
        override fun createFromParcel(parcel: Parcel) = SimpleGame(parcel)

        override fun newArray(size: Int): Array<SimpleGame?> = arrayOfNulls(size)
    }
}
