package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A video post kept as a draft: the local file it uploads and what was filled in.
 */
@Parcelize
data class VideoDraftEntity(
        @SerializedName("_id")
        var id: String = "",
        var title: String = "",
        var poster: String = "",
        var url: String = "",
        @SerializedName("local_path")
        var localPath: String = "",
        @SerializedName("game_id")
        var gameId: String = "",
        @SerializedName("game_name")
        var gameName: String = "",
        @SerializedName("category_id")
        var categoryId: String = "",
        @SerializedName("tags_id")
        var tagsId: List<String> = arrayListOf(),
        var original: String = "",
        var source: String = "",
        @SerializedName("tag_activity_id")
        var tagActivityId: String = "",
        @SerializedName("tag_activity_name")
        var tagActivityName: String = "") : Parcelable
