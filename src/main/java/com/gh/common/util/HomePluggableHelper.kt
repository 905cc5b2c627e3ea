package com.gh.common.util

import com.gh.assistant.util.PackageManager
import com.gh.gamecenter.eventbus.EBReuse
import org.greenrobot.eventbus.EventBus

/**
 * Tells the pages when installed games have plugin versions to offer.
 */
object HomePluggableHelper {

    @JvmStatic
    fun checkPluggables() {
        // Nothing is posted when the count is zero, so listeners of "plugin_update" see only real
        // offers.
        if (PackageManager.getPluggableSize() > 0) {
            EventBus.getDefault().post(EBReuse("plugin_update"))
        }
    }
}
