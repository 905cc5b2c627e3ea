package com.gh.common.util

import com.gh.common.constant.Config
import com.gh.gamecenter.entity.SettingsEntity

/**
 * The ad slots of the server settings, looked up by location.
 */
object AdHelper {
    fun getAd(location: String): SettingsEntity.AD? {
        // Returns null when the settings are not loaded or no slot has that location; with several
        // matches the first wins.
        return Config.getSettings()?.ads?.firstOrNull { it.location == location }
    }
}
