/*
 * Issues request codes, starts activities with them and matches each result back to the callback
 * registered for its code.
 */
package com.gh.common.avoidcallback

import android.content.Intent
import android.util.SparseArray
import androidx.fragment.app.Fragment

/**
 * Keeps one callback per request code; each result goes to its callback once.
 */
class AvoidOnResultFragment : Fragment() {
    private val callbacks = SparseArray<AvoidOnResultManager.Callback>()
    private var nextRequestCode = 1

    fun startForResult(intent: Intent, callback: AvoidOnResultManager.Callback) {
        // Codes count up from 1 and are masked to 16 bits, the range a fragment may use; past
        // 65535 the count wraps to 0.
        val requestCode = nextRequestCode++ and 0xffff
        callbacks.put(requestCode, callback)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callback = callbacks.get(requestCode) ?: return
        callbacks.remove(requestCode)
        callback.onActivityResult(resultCode, data)
    }
}
