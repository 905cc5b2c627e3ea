package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * The newest release of the app for a channel: version, what changed and where to download it.
 */
data class AppEntity(
        @SerializedName("version_name")
        var versionName: String? = null,
        @SerializedName("version_code")
        var versionCode: Int = 0,
        var content: String? = null,
        var url: String? = null,
        @SerializedName("is_force")
        var isForce: Boolean = false)
