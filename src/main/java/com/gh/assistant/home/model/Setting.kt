package com.gh.assistant.home.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The assistant setting from the server: which companion package to offer (downloadUrl) and how:
 * switches.download "on" shows the download header, switches.push tells when the push dialog shows
 * ("once", "once_a_day", "anytime", "once_at_second_open") and switches.close what its close button
 * does ("close", "close_and_exit").
 */
data class Setting(
        @SerializedName("_id")
        var id: String = "",
        var switches: Switches = Switches(),
        @SerializedName("download_url")
        var downloadUrl: String = "") : Parcelable {

    /**
     * Gson matches these by their own names: download, push and close.
     */
    data class Switches(
            var download: String = "",
            var push: String = "",
            var close: String = "")

    /**
     * Reads the five strings in the order writeToParcel writes them. A null read becomes an empty
     * string, as in the defaults.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            Switches(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""),
            parcel.readString() ?: "")

    /**
     * The write order must match the constructor's read order: id, the three switches, then
     * downloadUrl.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(switches.download)
        parcel.writeString(switches.push)
        parcel.writeString(switches.close)
        parcel.writeString(downloadUrl)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so Android finds the Parcelable creator as a static field of that name.
     */
    companion object CREATOR : Parcelable.Creator<Setting> {
        override fun createFromParcel(parcel: Parcel) = Setting(parcel)

        override fun newArray(size: Int): Array<Setting?> = arrayOfNulls(size)
    }
}
