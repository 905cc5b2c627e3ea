/*
 * Passes what a link into the video upload page carries through a Parcel. All five fields are
 * nullable strings, written by writeToParcel and read by the Parcel constructor in one fixed
 * order: title, categoryId, link, tagActivityId, tagActivityName.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What a link into the video upload page carries: its title, category, link and the proposed activity tag.
 */
data class VideoLinkEntity(
        var title: String? = null,
        @SerializedName("category_id")
        var categoryId: String? = null,
        var link: String? = null,
        @SerializedName("tag_activity_id")
        var tagActivityId: String? = null,
        @SerializedName("tag_activity_name")
        var tagActivityName: String? = null) : Parcelable {

    /**
     * Because every field is a string, a change in order would not fail but would put values into
     * the wrong fields, so this order must follow writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(categoryId)
        parcel.writeString(link)
        parcel.writeString(tagActivityId)
        parcel.writeString(tagActivityName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoLinkEntity> {
        override fun createFromParcel(parcel: Parcel) = VideoLinkEntity(parcel)

        override fun newArray(size: Int): Array<VideoLinkEntity?> = arrayOfNulls(size)
    }
}
