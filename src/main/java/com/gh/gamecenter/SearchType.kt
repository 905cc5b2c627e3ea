package com.gh.gamecenter

/**
 * How a search was started: by typing (AUTO), the search button or key (MANUAL), a history or hot
 * keyword (HISTORY, HOT, the types of EBSearch) or the hint given to the page (DEFAULT).
 */
enum class SearchType(val value: String) {
    AUTO("auto"),
    MANUAL("manual"),
    HISTORY("history"),
    HOT("hot"),
    DEFAULT("default");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): SearchType = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
