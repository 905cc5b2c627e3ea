/*
 * Holds the game detail response as parsed by Gson. Each @SerializedName maps a snake_case JSON
 * key to a property, and the other properties use their own names as keys. Every constructor
 * parameter has a default, so a key missing from the JSON keeps that default, such as an empty
 * list or a new MeEntity.
 */
package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep
import com.gh.gamecenter.entity.GameDetailEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.TagStyleEntity
import com.google.gson.annotations.SerializedName

@Keep
data class NewGameDetailEntity(
        @SerializedName("show_comment")
        var showComment: Boolean = false,
        @SerializedName("direct_comment")
        var directComment: Boolean = false,
        var star: Float = 0f,
        @SerializedName("new_star")
        var newStar: Float = 0f,
        @SerializedName("comment_count")
        var commentCount: Int = 0,
        @SerializedName("share_code")
        var shareCode: String = "",
        //排名
        var ranking: Ranking? = null,
        //预览视频
        @SerializedName("top_video")
        var topVideo: GameDetailEntity.Video? = null,
        //我房间相关内容
        @SerializedName("me")
        var me: MeEntity = MeEntity(),
        //大事件相关内容
        var event: BigEvent? = null,
        //游戏详情折叠内容
        @SerializedName("detail_dialog")
        var detailDialog: GameEntity.Dialog? = null,
        @SerializedName("tag_style")
        var tagStyle: ArrayList<TagStyleEntity> = ArrayList(),
        //拆分游戏详情
        @SerializedName("detail_tab")
        var detailEntity: ArrayList<DetailEntity> = ArrayList(),
        //玩家圈
        @SerializedName("zone_tab")
        var zone: ZoneEntity? = null,
        @SerializedName("mirror_status")
        var mirrorStatus: String? = "",
        @SerializedName("mirror_data")
        var mirrorData: DetailEntity? = null,
        //论坛版块
        @SerializedName("bbs_tab")
        var bbsTab: LinkEntity? = null,
)
