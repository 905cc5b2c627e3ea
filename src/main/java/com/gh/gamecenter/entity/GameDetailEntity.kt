package com.gh.gamecenter.entity

import androidx.annotation.Keep

/**
 * The game detail page's data; its nested video and related-version records are used by the
 * split detail sections.
 */
@Keep
class GameDetailEntity {

    /**
     * A video of the game shown on the detail page.
     */
    @Keep
    class Video

    /**
     * Another version of the same game.
     */
    @Keep
    class RelatedVersion
}
