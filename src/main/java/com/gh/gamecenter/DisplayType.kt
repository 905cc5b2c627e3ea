package com.gh.gamecenter

/**
 * What the search page shows: the default page (history), the digest list while typing or the
 * result list of a search; value is what the saved state keeps.
 */
enum class DisplayType(val value: Int) {
    DEFAULT(0),
    GAME_DIGEST(1),
    GAME_DETAIL(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): DisplayType = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
