/*
 * Hosts GhostFragment: createIntent builds the target intent with an empty bundle and adds the
 * "name" extra, which onCreate reads back and passes to showPage.
 */
package com.gh.assistant.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity

class GhostActivity : NormalActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showPage(intent.getStringExtra("name"))
    }

    companion object {
        fun createIntent(context: Context, name: String): Intent {
            return getTargetIntent(context, GhostActivity::class.java, GhostFragment::class.java, Bundle()).apply {
                putExtra("name", name)
            }
        }
    }
}
