/*
 * Holds one downloadable package variant as parsed from JSON, with Gson mapping the snake_case
 * keys named in the annotations, and carries it between Android components as a Parcelable.
 * Platform, its display name and its icon are private fields reached through accessors that fill
 * gaps. An empty platform reads as a fixed label, and an empty name or icon is looked up through
 * PlatformUtils. The parcel constructor must read values in exactly the order writeToParcel writes
 * them, with an int flag before each nullable object and before the nullable time.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.gh.assistant.util.PlatformUtils
import com.google.gson.annotations.SerializedName
import com.fenrovio.assistant.HaloApp

data class ApkEntity(
        @SerializedName("package") var packageName: String = "",
        var size: String? = null,
        var url: String? = null,
        private var platform: String? = null,
        var version: String? = null,
        @SerializedName("gh_version")
        var ghVersion: String? = null,
        var etag: String? = null,
        var apkCollection: GameCollectionEntity? = null,
        var order: Int = 0,
        @SerializedName("active") var isActive: Boolean = true,
        var force: Boolean = false,
        var apkLink: ApkLink? = null,
        var plugin: String? = "",
        var time: Long? = null,
        @SerializedName("platform_name")
        private var platformName: String = "",
        val remark: String = "", // 备注
        @SerializedName("platform_icon")
        private var platformIcon: String = "",
        @SerializedName("download_instruction")
        val downloadInstruction: String = "",
        @SerializedName("update_time")
        var updateTime: Long = 0L,
        @SerializedName("update_des")
        var updateDesc: String = "",
        @SerializedName("download_status")
        var downloadStatus: String = "",
        var format: String = "") : Parcelable {

    /**
     * Null and empty both give the fixed label, so this never actually returns null despite its
     * nullable type.
     */
    fun getPlatform(): String? {
        return if (TextUtils.isEmpty(platform)) {
            "官方版"
        } else platform
    }

    fun setPlatform(platform: String) {
        this.platform = platform
    }

    // Falls back to the platform's name from PlatformUtils when none was given
    fun getPlatformName(): String {
        if (platformName.isNotEmpty()) return platformName
        // The lookup is keyed by the raw platform field, which may be null, not by the label
        // getPlatform substitutes.
        return PlatformUtils.getInstance(HaloApp.getInstance().app).getPlatformName(platform) ?: ""
    }

    fun setPlatformName(platformName: String) {
        this.platformName = platformName
    }

    // Falls back to the platform's icon from PlatformUtils when none was given
    fun getPlatformIcon(): String {
        if (platformIcon.isNotEmpty()) return platformIcon
        return PlatformUtils.getInstance(HaloApp.getInstance().app).getPlatformIcon(platform) ?: ""
    }

    fun setPlatformIcon(platformIcon: String) {
        this.platformIcon = platformIcon
    }

    /**
     * Forced locations override the plugin field. Otherwise a null, empty or "open" value shows
     * the plugin at every location, and any other value shows it only where it equals the
     * location's enum name.
     */
    fun isShowPlugin(location: PluginLocation): Boolean {
        if (location == PluginLocation.force_close) return false
        if (location == PluginLocation.force_open) return true

        if (plugin.isNullOrEmpty() || "open" == plugin) return true

        return plugin == location.name
    }

    /**
     * Each `!!` relies on writeToParcel having stored a non-null string, which holds because those
     * fields have non-null types.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // The preceding int is the presence flag written by writeToParcel; zero means the
                // collection was null and nothing more was written for it.
                GameCollectionEntity.CREATOR.createFromParcel(parcel)
            } else {
                null
            },
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) {
                ApkLink.CREATOR.createFromParcel(parcel)
            } else {
                null
            },
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // A Parcel has no nullable long, so the flag int tells whether a long follows.
                parcel.readLong()
            } else {
                null
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(size)
        parcel.writeString(url)
        parcel.writeString(platform)
        parcel.writeString(version)
        parcel.writeString(ghVersion)
        parcel.writeString(etag)
        // Writes 1 and then the nested object, or 0 alone; the constructor checks this flag before
        // calling the creator, so the two must stay in step.
        if (apkCollection != null) {
            parcel.writeInt(1)
            apkCollection!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(order)
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(if (force) 1 else 0)
        if (apkLink != null) {
            parcel.writeInt(1)
            apkLink!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(plugin)
        // Same flag scheme as the nested objects, applied to the nullable time.
        time?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        // The stored name and icon go out as they are, not the getter fallbacks, so an empty value
        // is looked up again after unparcelling.
        parcel.writeString(platformName)
        parcel.writeString(remark)
        parcel.writeString(platformIcon)
        parcel.writeString(downloadInstruction)
        parcel.writeLong(updateTime)
        parcel.writeString(updateDesc)
        parcel.writeString(downloadStatus)
        parcel.writeString(format)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static CREATOR field that this named companion object
     * produces.
     */
    companion object CREATOR : Parcelable.Creator<ApkEntity> {
        override fun createFromParcel(parcel: Parcel): ApkEntity {
            return ApkEntity(parcel)
        }

        override fun newArray(size: Int): Array<ApkEntity?> {
            return arrayOfNulls(size)
        }
    }

}
