/*
 * Holds one game's update record, read from JSON by Gson, and converts it into a GameEntity for
 * display and download. isShowPlugin checks the plugin field against a PluginLocation to decide
 * whether the entry applies there. transformGameEntity copies the display fields onto the game and
 * the download fields onto a single ApkEntity.
 */
package com.gh.gamecenter.entity

import com.gh.common.exposure.ExposureEvent
import com.google.gson.annotations.SerializedName

data class GameUpdateEntity(
        @SerializedName("game_id")
        var id: String = "",
        var name: String? = null,
        var icon: String? = null,
        @SerializedName("ori_icon")
        var rawIcon: String? = null,
        @SerializedName("icon_subscript")
        var iconSubscript: String? = "",
        @SerializedName("package")
        var packageName: String = "",
        var size: String? = null,
        var version: String? = null,
        @SerializedName("gh_version")
        var ghVersion: String? = null,
        var url: String? = null,
        var platform: String? = null,
        var isPluggable: Boolean = false,
        var etag: String? = null,
        var brief: String? = null,
        var tag: ArrayList<String>? = null,
        var tagStyle: ArrayList<TagStyleEntity> = ArrayList(),
        var plugin: String? = "",
        @SerializedName("index_plugin")
        var indexPlugin: String = "open",
        var exposureEvent: ExposureEvent? = null,
        var download: Int = 0,
        @SerializedName("p_button_add_word")
        var pluginDesc: String = "", // 按钮下边文案, 默认为空
        // 合集
        var pluggableCollection: GameCollectionEntity? = null,
        var format: String = ""
) {

    fun isShowPlugin(location: PluginLocation): Boolean {

        // Shows for null, empty or "open", and otherwise only where the value equals the enum
        // constant's name; e.g. plugin "open" passes every location, while any other string passes
        // only the location with that exact name.
        return plugin.isNullOrEmpty() || plugin == "open" || plugin == location.name
    }

    fun transformGameEntity(): GameEntity {
        return GameEntity().apply {
            id = this@GameUpdateEntity.id
            name = this@GameUpdateEntity.name
            icon = this@GameUpdateEntity.icon
            rawIcon = this@GameUpdateEntity.rawIcon
            iconSubscript = this@GameUpdateEntity.iconSubscript
            tag = this@GameUpdateEntity.tag
            tagStyle = this@GameUpdateEntity.tagStyle
            brief = this@GameUpdateEntity.brief
            download = this@GameUpdateEntity.download
            // Set to true whatever this record's own isPluggable value is.
            isPluggable = true
            indexPlugin = this@GameUpdateEntity.indexPlugin
            pluginDesc = this@GameUpdateEntity.pluginDesc
            pluggableCollection = this@GameUpdateEntity.pluggableCollection
            // The game always gets exactly one apk, built from this record's package, version and
            // url fields.
            setApk(ArrayList<ApkEntity>().apply {
                add(ApkEntity().apply {
                    url = this@GameUpdateEntity.url
                    packageName = this@GameUpdateEntity.packageName
                    size = this@GameUpdateEntity.size
                    version = this@GameUpdateEntity.version
                    ghVersion = this@GameUpdateEntity.ghVersion
                    // platform must be set before conversion; a null value throws
                    // NullPointerException here, and no GameEntity is returned.
                    platform = this@GameUpdateEntity.platform!!
                    etag = this@GameUpdateEntity.etag
                    plugin = this@GameUpdateEntity.plugin
                    format = this@GameUpdateEntity.format
                })
            })
        }
    }
}
