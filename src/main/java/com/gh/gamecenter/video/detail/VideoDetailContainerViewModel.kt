package com.gh.gamecenter.video.detail

import androidx.lifecycle.ViewModel

/**
 * The video detail page's state; Location says which videos the page pages through.
 */
class VideoDetailContainerViewModel : ViewModel() {

    enum class Location(val value: String) {
        /** The one video opened, with no others. */
        SINGLE_VIDEO("single_video")
    }
}
