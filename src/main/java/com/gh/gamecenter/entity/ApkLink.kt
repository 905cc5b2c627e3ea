/*
 * Sends the six nullable link fields through a Parcel as plain strings. writeToParcel and the
 * Parcel constructor use the same order (id, title, content, link, linkType, text), so a field
 * added to one must go to the same place in the other.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A link shown in place of (or beside) a package's download.
 */
data class ApkLink(
        @SerializedName("_id")
        var id: String? = null,
        var title: String? = null,
        var content: String? = null,
        var link: String? = null,
        @SerializedName("link_type")
        var linkType: String? = null,
        var text: String? = null) : Parcelable {

    /**
     * Reads are positional: each readString fills the next constructor parameter in turn. A null
     * written for a field comes back as null, and the property defaults play no part on this path.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(link)
        parcel.writeString(linkType)
        parcel.writeString(text)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ApkLink> {
        override fun createFromParcel(parcel: Parcel) = ApkLink(parcel)

        override fun newArray(size: Int): Array<ApkLink?> = arrayOfNulls(size)
    }
}
