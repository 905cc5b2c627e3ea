/*
 * Passes a tool entry, including its optional nested MeEntity, through a Parcel. The fields are
 * written and read in one order, and the nested object is preceded by a flag int so the reader
 * knows whether one follows.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A game tool: a web page (url) with its name and icon.
 */
data class ToolBoxEntity(
        @SerializedName("_id")
        var id: String? = null,
        var name: String? = null,
        var icon: String? = null,
        var des: String? = null,
        var url: String? = null,
        var time: Long = 0,
        var me: MeEntity? = null) : Parcelable {

    /**
     * The last argument reads the flag: 0 means no MeEntity was written and me stays null; any
     * other value means MeEntity.CREATOR reads it from the same parcel position.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            if (parcel.readInt() != 0) MeEntity.CREATOR.createFromParcel(parcel) else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(des)
        parcel.writeString(url)
        parcel.writeLong(time)
        // Writes 1 and then the MeEntity's own fields, or just 0 when me is null, so the
        // constructor's readInt can tell the two cases apart.
        me.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ToolBoxEntity> {
        override fun createFromParcel(parcel: Parcel) = ToolBoxEntity(parcel)

        override fun newArray(size: Int): Array<ToolBoxEntity?> = arrayOfNulls(size)
    }
}
