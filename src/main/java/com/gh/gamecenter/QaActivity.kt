/*
 * Builds intents that open the help container fragment inside a generic host activity, passing a
 * title and optional question and collection ids as fragment arguments.
 */
package com.gh.gamecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gh.gamecenter.help.HelpContainerFragment

class QaActivity : NormalActivity() {

    companion object {
        /**
         * Null ids are stored as null, so the fragment may get either id, both or neither.
         */
        fun createIntent(context: Context, navigationTitle: String, qaId: String? = null, qaCollectionId: String? = null): Intent {
            val bundle = Bundle()
            bundle.putString("qaId", qaId)
            bundle.putString("qaCollectionId", qaCollectionId)
            bundle.putString("navigationTitle", navigationTitle)
            return NormalActivity.getTargetIntent(context, QaActivity::class.java, HelpContainerFragment::class.java, bundle)
        }
    }

    /**
     * Targets this activity and fragment but adds no arguments.
     */
    override fun getOuterIntent(): Intent {
        return NormalActivity.createIntent(this, QaActivity::class.java, HelpContainerFragment::class.java)
    }
}
