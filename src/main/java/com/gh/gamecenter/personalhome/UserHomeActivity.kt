package com.gh.gamecenter.personalhome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gh.gamecenter.NormalActivity

/**
 * A user's home page (UserHomeFragment), opened with the user's id in the "user_id" extra; all
 * extras become the page's arguments.
 */
class UserHomeActivity : NormalActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page draws its own toolbar.
        findViewById<View>(com.gh.assistant.R.id.normal_toolbar).visibility = View.GONE
    }

    /**
     * NormalActivity reads normalFragmentName to pick the page it shows.
     */
    override fun getOuterIntent(): Intent = Intent().putExtra("normalFragmentName", UserHomeFragment::class.java.canonicalName)

    companion object {
        // JvmStatic lets Java callers reach getIntent without going through Companion. A null
        // userId is put in the extras as is.
        @JvmStatic
        fun getIntent(context: Context, userId: String?, entrance: String?, path: String?): Intent =
                Intent(context, UserHomeActivity::class.java)
                        .putExtra("user_id", userId)
                        .putExtra("entrance", entrance)
                        .putExtra("path", path)
    }
}
