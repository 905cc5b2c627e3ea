/*
 * Shows FollowersOrFansFragment. getIntent builds the intent through
 * FollowersOrFansFragment.intentOf, with the list kind "follows" and the follows title.
 */
package com.gh.gamecenter.personalhome.followers

import android.content.Context
import android.content.Intent
import com.gh.assistant.R
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.personalhome.FollowersOrFansFragment

/**
 * The users a user follows (FollowersOrFansFragment), opened with the user's id in the "user_id"
 * extra.
 */
class FollowersActivity : NormalActivity() {

    /**
     * Tells the NormalActivity base which fragment to show, by its canonical class name.
     */
    override fun getOuterIntent(): Intent = Intent().putExtra("normalFragmentName", FollowersOrFansFragment::class.java.canonicalName)

    companion object {
        // Passes the user id, "follows", the title string and the statistics fields together to
        // intentOf.
        @JvmStatic
        fun getIntent(context: Context, userId: String, entrance: String?, path: String?): Intent =
                FollowersOrFansFragment.intentOf(context, FollowersActivity::class.java, userId, "follows", R.string.user_home_follows_title, entrance, path)
    }
}
