/*
 * Carries a game's home-page look through a Parcel: two nullable strings, then the discount as a
 * float, in the same order on write and read.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How a game shows on the home page.
 */
data class HomeSetting(
        var image: String? = null,
        @SerializedName("placeholder_color")
        var placeholderColor: String? = null,
        var discount: Float = 0f) : Parcelable {

    /**
     * discount must be read with readFloat because it was written with writeFloat; reading it as
     * an int would give a wrong number.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readFloat())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(placeholderColor)
        parcel.writeFloat(discount)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<HomeSetting> {
        override fun createFromParcel(parcel: Parcel) = HomeSetting(parcel)

        override fun newArray(size: Int): Array<HomeSetting?> = arrayOfNulls(size)
    }
}
