/*
 * Carries a link through a Parcel. writeToParcel writes nine nullable strings and then three
 * nested objects (community, linkCommunity, display), each after an int flag that is 1 when the
 * object is present and 0 when it is null. The Parcel constructor reads in the same order and
 * calls the nested CREATOR only when the flag is non-zero. A field added to one side must go to
 * the same position on the other, or every later field is read wrongly.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A link to a page of the app or the web: type/linkType tells which page, link its id or URL.
 */
data class LinkEntity(
        @SerializedName("link_id")
        var linkId: String? = null,
        var link: String? = null,
        var type: String? = null,
        @SerializedName("link_type")
        var linkType: String? = null,
        var text: String? = null,
        @SerializedName("link_text")
        var linkText: String? = null,
        var title: String? = null,
        var icon: String? = null,
        var image: String? = null,
        @SerializedName("community")
        var community: CommunityEntity? = null,
        @SerializedName("link_community")
        var linkCommunity: CommunityEntity? = null,
        var display: Display? = null) : Parcelable {

    /**
     * Each readInt consumes the flag written before its nested object. For example, with community
     * and linkCommunity null and display set, the parcel ends 0, 0, 1, then Display's type and
     * text.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) CommunityEntity.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) CommunityEntity.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Display.CREATOR.createFromParcel(parcel) else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkId)
        parcel.writeString(link)
        parcel.writeString(type)
        parcel.writeString(linkType)
        parcel.writeString(text)
        parcel.writeString(linkText)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(image)
        // let passes the var's current value into the lambda, so it can be null-checked before the
        // nested writeToParcel runs; the same pattern repeats for linkCommunity and display.
        community.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
        linkCommunity.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
        display.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LinkEntity> {
        override fun createFromParcel(parcel: Parcel) = LinkEntity(parcel)

        override fun newArray(size: Int): Array<LinkEntity?> = arrayOfNulls(size)
    }
}
