/*
 * Carries one server-opening entry between Android components by writing it into a Parcel and
 * rebuilding it from one. writeToParcel and the Parcel constructor must keep the same field order
 * (id, note, remark, time, dataMark), because a Parcel is read back strictly in sequence. CREATOR
 * is the hook the platform calls to rebuild the object.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One opening time of a game server ("kaifu").
 */
data class ServerCalendarEntity(
        @SerializedName("_id")
        var id: String? = null,
        var note: String? = null,
        var remark: String? = null,
        var time: Long = 0,
        @SerializedName("data_mark")
        var dataMark: String? = null) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; readString may return null, which
     * the nullable String fields accept as is.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(note)
        parcel.writeString(remark)
        parcel.writeLong(time)
        parcel.writeString(dataMark)
    }

    /**
     * The opening time as month-day hour:minute.
     */
    fun getFormatTime(): String = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(time * 1000))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ServerCalendarEntity> {
        override fun createFromParcel(parcel: Parcel) = ServerCalendarEntity(parcel)

        override fun newArray(size: Int): Array<ServerCalendarEntity?> = arrayOfNulls(size)
    }
}
