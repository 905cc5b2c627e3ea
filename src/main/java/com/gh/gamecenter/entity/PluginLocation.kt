package com.gh.gamecenter.entity

/**
 * Where a plugin (download) button may show; force_close and force_open override the game's own
 * plugin setting.
 */
enum class PluginLocation {
    /**
     * Gson matches these names to the received strings, so a rename breaks parsing.
     */
    force_close, force_open, only_game
}
