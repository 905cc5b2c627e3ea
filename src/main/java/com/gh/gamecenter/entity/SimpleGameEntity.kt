/*
 * Passes a picked game through a Parcel. writeToParcel writes id, name, icon and the tag list in
 * that order, and the Parcel constructor reads them back in the same order.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A game picked for feedback or upload: id, name, icon and tags.
 */
data class SimpleGameEntity @JvmOverloads constructor(
        var id: String = "",
        var name: String = "",
        var icon: String = "",
        var tag: ArrayList<String> = arrayListOf()) : Parcelable {

    /**
     * A null string read back becomes "" and a null list becomes an empty list, so the non-null
     * fields never take null from a parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.createStringArrayList() ?: arrayListOf())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeStringList(tag)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SimpleGameEntity> {
        override fun createFromParcel(parcel: Parcel) = SimpleGameEntity(parcel)

        override fun newArray(size: Int): Array<SimpleGameEntity?> = arrayOfNulls(size)
    }
}
