package com.gh.common.util

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Opens a page whose changes the opening list or page takes back: the position of the item it was
 * opened for goes with the intent, and the result comes back under the request code.
 */
object SyncDataBetweenPageHelper {

    const val KEY_POSITION = "sync_position"

    @JvmStatic
    fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int, position: Int) {
        intent.putExtra(KEY_POSITION, position)
        fragment.startActivityForResult(intent, requestCode)
    }
}
