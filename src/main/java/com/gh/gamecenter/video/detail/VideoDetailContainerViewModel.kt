package com.gh.gamecenter.video.detail

/**
 * The video page's view model, in the form SkipActivity needs until the video pages are in the
 * build: the places a video list is opened from, each with the value that a link carries.
 */
class VideoDetailContainerViewModel {

    enum class Location(val value: String) {
        HOTTEST_GAME_VIDEO("hottest_game_video"),
        SINGLE_VIDEO("single_video"),
        VIDEO_ACTIVITY("video_activity"),
        GAME_ZONE("game_zone")
    }
}
