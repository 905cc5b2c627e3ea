package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A game collection (专题) to show: its title and id, and whether its page offers the download
 * manager.
 */
@Parcelize
data class SubjectData(
        @SerializedName("name")
        var subjectName: String? = null,
        @SerializedName("_id")
        var subjectId: String? = null,
        var downloadManager: Boolean = false) : Parcelable
