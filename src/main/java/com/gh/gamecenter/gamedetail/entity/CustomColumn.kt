/*
 * Describes one configurable column that Gson fills from JSON: a name with optional icon and
 * links, a title, collapsed and expanded description text, a row limit, and tag display options.
 * Nearly every field is nullable, so a JSON null replaces the default, and readers must handle
 * null.
 */
package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.TagEntity
import com.google.gson.annotations.SerializedName

@Keep
data class CustomColumn(
        @SerializedName("_id")
        var id: String = "", // 自定义栏目id
        var name: String = "", // 自定义栏目名称
        @SerializedName("show_name")
        var showName: Boolean? = true, // 是否展示名称
        @SerializedName("name_icon")
        var nameIcon: String? = "", // 名称前的图标地址
        @SerializedName("name_link")
        var nameLink: LinkEntity? = null, // 标题超链
        var link: LinkEntity? = null, // 栏目超链
        var order: Long? = 0, // 排序
        var title: Title? = null, // 游戏详情页展示的标题
        var des: String? = "", // 展开后游戏详情页展示的文字描述
        @SerializedName("tag_des")
        var desFull: String? = null, // 展开后游戏详情页展示的文字描述-多参数
        @SerializedName("tag_des_brief")
        var desBrief: String? = "", // 未展开后游戏详情页展示的文字描述
        @SerializedName("show_des_type")
        var showDesType: String? = "", // 游戏详情页栏目展开后展示文字描述的类型
        @SerializedName("show_des_row_num")
        var showDesRowNum: Int? = 3, // 展示描述最大行数
        @SerializedName("show_info_tag")
        var showInfoTag: Boolean? = false, // 栏目展开后是否展示更多标签
        @SerializedName("show_info_tag_des")
        var showInfoTagDes: Boolean? = false, // 栏目展开后是否展示更多标签说明
        @SerializedName("show_info_tag_des_type")
        var showInfoTagDesType: String? = "", // 更多标签说明的类型
        @SerializedName("info_tag")
        var infoTag: List<TagEntity>? = listOf(), // 展开后栏目展示的标签
        var time: Long? = 0, // 时间
        var isHtmlDes: Boolean? = true, // 当前desc是在什么字段
        var showExpandTagsHint: Boolean? = false


)
