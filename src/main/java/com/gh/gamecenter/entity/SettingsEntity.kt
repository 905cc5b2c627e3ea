package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * The app settings the server hands out: image handling, support contacts, video ads and the
 * hint lists of the feedback page.
 */
data class SettingsEntity(
        var image: Image? = null,
        var support: Support? = null,
        @SerializedName("video_advertisement")
        var videoAdvertisement: VideoAdvertisement? = null,
        var suggestion: Suggestion? = null,
        var ads: List<AD>? = null) {

    /**
     * How pictures are shrunk before upload: pictures over processLimitSize bytes are scaled to at
     * most size pixels on the long side (ratio limits long/short) and saved at quality; oss holds
     * the image service's URL rules.
     */
    data class Image(
            @SerializedName("process_limit_size")
            var processLimitSize: Long = 0,
            @SerializedName("upload_limit_size")
            var uploadLimitSize: Long = 0,
            var size: Int = 0,
            var ratio: Int = 0,
            var quality: Int = 0,
            var oss: Oss? = null)

    /**
     * The image service's URL rule for each picture format. Each rule is null when the server
     * sends none. The annotations fix the JSON keys, such as "gif_thumb" for gitThumb, so a
     * property can be renamed without touching the JSON.
     */
    data class Oss(
            var gif: String? = null,
            @SerializedName("gif_thumb")
            var gitThumb: String? = null,
            @SerializedName("gif_water_mark")
            var gifWaterMark: String? = null,
            var jpeg: String? = null)

    /**
     * qq stays null when the server sends no contact, so check it before showing or dialling it.
     */
    data class Support(var qq: String? = null)

    /**
     * Video page ads by where they show.
     */
    data class VideoAdvertisement(
            var left: ArrayList<Advertisement>? = null,
            var right: ArrayList<Advertisement>? = null,
            var center: ArrayList<Advertisement>? = null)

    /**
     * An ad that shows after frequency views for duration seconds and leads to a link.
     */
    data class Advertisement(
            var title: String? = null,
            var image: String? = null,
            var frequency: Int = 0,
            var duration: Long = 0,
            var link: String? = null,
            @SerializedName("link_type")
            var linkType: String? = null,
            var text: String? = null,
            @SerializedName("link_community")
            var linkCommunity: CommunityEntity? = null,
            var display: Display? = null)

    /**
     * An ad slot (location) with the link it leads to.
     */
    data class AD(
            var location: String? = null,
            var title: String? = null,
            var link: String? = null,
            var type: String? = null,
            var text: String? = null,
            var community: CommunityEntity? = null,
            var display: Display? = null) {

        // Copies link, type, text, title, community and display into a new LinkEntity. location is
        // not passed on, so anything that needs the slot must read it from this AD. The community
        // and display objects are passed as they are, not copied, so a change to them shows
        // through both.
        fun toLinkEntity(): LinkEntity {
            return LinkEntity(link = link, type = type, text = text, title = title, community = community, display = display)
        }
    }

    /**
     * The hints the feedback page offers per feedback type.
     */
    data class Suggestion(
            @SerializedName("online_game")
            var onlineGame: List<String>? = null,
            @SerializedName("local_game")
            var localGame: List<String>? = null,
            @SerializedName("welfare_game")
            var welfareGame: List<String>? = null,
            var service: List<String>? = null,
            var report: List<String>? = null,
            var libao: List<String>? = null,
            @SerializedName("international_local_game")
            var internationalLocalGame: List<String>? = null,
            @SerializedName("international_online_game")
            var internationalOnlineGame: List<String>? = null,
            var plugin: List<String>? = null,
            var video: List<String>? = null)
}
