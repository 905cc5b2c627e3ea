/*
 * Sends a game collection through a Parcel: id, name and color as strings, then the package list,
 * in the same order on write and read.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A set of a game's packages shown together (e.g. versions of one game).
 */
data class GameCollectionEntity(
        @SerializedName("_id")
        var id: String? = null,
        var name: String = "",
        var color: String = "",
        var packages: ArrayList<String> = arrayListOf()) : Parcelable {

    /**
     * id may come back null, and name and color become empty strings on a null read. A null list
     * from createStringArrayList becomes an empty list, so packages is never null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.createStringArrayList() ?: arrayListOf())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(color)
        parcel.writeStringList(packages)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GameCollectionEntity> {
        override fun createFromParcel(parcel: Parcel) = GameCollectionEntity(parcel)

        override fun newArray(size: Int): Array<GameCollectionEntity?> = arrayOfNulls(size)
    }
}
