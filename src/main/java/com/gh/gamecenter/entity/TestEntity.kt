/*
 * Passes a test period through a Parcel: type, start, end and text are written and read back in
 * this order.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A game's test (trial) period.
 */
data class TestEntity(
        var type: String? = null,
        var start: Long = 0,
        var end: Long = 0,
        var text: String? = null) : Parcelable {

    /**
     * start is read before end, matching writeToParcel; swapping the two readLong calls would
     * silently swap the period's bounds.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeString(text)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TestEntity> {
        override fun createFromParcel(parcel: Parcel) = TestEntity(parcel)

        override fun newArray(size: Int): Array<TestEntity?> = arrayOfNulls(size)
    }
}
