package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A video: its file (url, poster, thumb, size, duration, format), title, game, category, tags and
 * activity tag, whether it is original (or the source it was reposted from), and its counts.
 */
@Parcelize
data class VideoEntity(
        @SerializedName("_id")
        var id: String = "",
        var title: String = "",
        var poster: String = "",
        var url: String = "",
        @SerializedName("game_id")
        var gameId: String = "",
        @SerializedName("category_id")
        var categoryId: String = "",
        var size: Long = 0,
        var duration: Long = 0,
        var format: String = "",
        @SerializedName("tags_id")
        var tagsId: List<String> = arrayListOf(),
        var original: String = "",
        var source: String = "",
        @SerializedName("tag_activity_id")
        var tagActivityId: String = "",
        @SerializedName("tag_activity_name")
        var tagActivityName: String = "",
        var watermark: Boolean = false,
        var thumb: String = "",
        var game: GameEntity? = null,
        var vote: Int = 0,
        var comment: Int = 0,
        var share: Int = 0,
        var status: String = "") : Parcelable {

    val gameName: String
        get() = game?.name ?: ""
}
