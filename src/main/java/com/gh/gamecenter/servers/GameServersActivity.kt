/*
 * Hosts GameServersTestFragment in game_servers_content under the titled toolbar. getIntent puts
 * the entrance extra, which may be null, into the intent.
 */
package com.gh.gamecenter.servers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.assistant.R
import com.gh.base.ToolBarActivity

/**
 * The 开服表 page: the test servers tab (GameServersTestFragment) under the toolbar.
 */
class GameServersActivity : ToolBarActivity() {

    override fun getLayoutId(): Int = R.layout.activity_game_servers

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.game_servers_title)
        // On recreation, the fragment manager restores the fragment it already holds. Replacing
        // only on a fresh start keeps the page from ending up with a second, new fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.game_servers_content, GameServersTestFragment())
                    .commit()
        }
    }

    companion object {
        /**
         * Lets Java callers write GameServersActivity.getIntent without going through Companion.
         */
        @JvmStatic
        fun getIntent(context: Context, entrance: String?): Intent =
                Intent(context, GameServersActivity::class.java).putExtra("entrance", entrance)
    }
}
