/*
 * Shows FollowersOrFansFragment. getIntent builds the intent through
 * FollowersOrFansFragment.intentOf, with the list kind "fans" and the fans title.
 */
package com.gh.gamecenter.personalhome.fans

import android.content.Context
import android.content.Intent
import com.gh.assistant.R
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.personalhome.FollowersOrFansFragment

/**
 * A user's fans (FollowersOrFansFragment), opened with the user's id in the "user_id" extra.
 */
class FansActivity : NormalActivity() {

    /**
     * Tells the NormalActivity base which fragment to show, by its canonical class name.
     */
    override fun getOuterIntent(): Intent = Intent().putExtra("normalFragmentName", FollowersOrFansFragment::class.java.canonicalName)

    companion object {
        // Passes the user id, "fans", the title string and the statistics fields together to
        // intentOf.
        @JvmStatic
        fun getIntent(context: Context, userId: String, entrance: String?, path: String?): Intent =
                FollowersOrFansFragment.intentOf(context, FansActivity::class.java, userId, "fans", R.string.user_home_fans_title, entrance, path)
    }
}
