/*
 * Describes one section of a game detail page as parsed by Gson. The type string names the
 * section, and the nullable field whose JSON key matches that name holds its content. The Type
 * enum lists the accepted type strings. The trailing flags and paddings hold layout state for
 * joining a section with its neighbours.
 */
package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep
import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.GameDetailEntity
import com.gh.gamecenter.entity.GameDetailRelatedGame
import com.gh.gamecenter.entity.GameDetailServer
import com.gh.gamecenter.entity.LibaoEntity
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.SubjectEntity
import com.gh.gamecenter.entity.TagStyleEntity
import com.google.gson.annotations.SerializedName

@Keep
data class DetailEntity(
        var type: String = "",

        @SerializedName("notice")
        var noticeList: ArrayList<NoticeEntity>? = null,

        var des: String? = null,

        var gallery: ArrayList<String>? = null,

        @SerializedName("count")
        var videoCount: Int = 0,
        var video: ArrayList<GameDetailEntity.Video>? = null,

        var comment: ArrayList<RatingComment>? = null,

        var info: GameInfo? = null,

        var update: UpdateContent? = null,

        var libao: ArrayList<LibaoEntity>? = null,

        @SerializedName("related_version")
        var relatedVersion: ArrayList<GameDetailEntity.RelatedVersion>? = null,

        var server: GameDetailServer? = null,

        @SerializedName("image_recommend")
        var imageRecommend: LinkEntity? = null,

        @SerializedName("custom_column")
        var customColumn: CustomColumn? = null,

        @SerializedName("related_game")
        var relatedGames: ArrayList<GameDetailRelatedGame>? = null,

        var recommendedGames: SubjectEntity? = null,

        var article: ArrayList<NewsEntity>? = null,

        @SerializedName("new_tag_style")
        var tagStyle: ArrayList<TagStyleEntity> = arrayListOf(),

        var apk: ArrayList<ApkEntity>? = arrayListOf(),

        @SerializedName("custom_columns")
        var customColumnList: ArrayList<CustomColumn>? = null,

        /**
         * 以下为用于绑定的字段
         */
        var shouldBoundTogetherWithPreviousItem: Boolean = false,

        var shouldBoundTogetherWithNextItem: Boolean = false,

        // 上下边距
        var paddingTop: Int = 0,

        var paddingBottom: Int = 0

) {

    // Each value equals the key of the matching field, so comparing it with type picks the field
    // to read. For example, RECOMMENDED_GAMES is "related_game" and points at relatedGames, not
    // recommendedGames, and INFO_GUIDE points at article.
    enum class Type(val value: String) {
        IMAGE_GALLERY("gallery"),
        VIDEOS("video"),
        COMMENTS("comment"),
        GAME_INFO("info"),
        UPDATE_CONTENT("update"),
        LATEST_SERVER("server"),
        RELATED_VERSION("related_version"),
        IMAGE("image_recommend"),
        LIBAO("libao"),
        INFO_GUIDE("article"),
        RECOMMENDED_GAMES("related_game"),
        /**
         * This matches the single customColumn key; no constant here carries the plural
         * "custom_columns" key.
         */
        CUSTOM_COLUMN("custom_column"),
        DES("des"),
        NOTICE("notice"),
    }
}
