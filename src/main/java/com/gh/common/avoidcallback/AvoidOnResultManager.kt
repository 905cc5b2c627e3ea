package com.gh.common.avoidcallback

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * Starts an activity for a result and hands the result to a callback, without the caller
 * overriding onActivityResult: a headless fragment in the activity receives it.
 */
class AvoidOnResultManager private constructor(activity: FragmentActivity) {

    interface Callback {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    private val fragment: AvoidOnResultFragment = getFragment(activity)

    private fun getFragment(activity: FragmentActivity): AvoidOnResultFragment {
        val fm = activity.supportFragmentManager
        // Found by tag, so every manager made for one activity shares one fragment and its request
        // codes.
        var fragment = fm.findFragmentByTag(TAG) as? AvoidOnResultFragment
        if (fragment == null) {
            fragment = AvoidOnResultFragment()
            // commitNow attaches the fragment before startForResult uses it. It throws if the
            // activity's state is already saved.
            fm.beginTransaction().add(fragment, TAG).commitNow()
        }
        return fragment
    }

    fun startForResult(intent: Intent, callback: Callback) {
        fragment.startForResult(intent, callback)
    }

    companion object {
        private const val TAG = "AvoidOnResultManager"

        /**
         * A new manager each time, but the fragment is shared.
         */
        fun getInstance(activity: FragmentActivity): AvoidOnResultManager = AvoidOnResultManager(activity)
    }
}
