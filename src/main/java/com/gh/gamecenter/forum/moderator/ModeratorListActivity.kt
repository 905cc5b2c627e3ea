package com.gh.gamecenter.forum.moderator

import android.content.Context
import android.content.Intent

// Placeholder until h13-forumpages is merged.
class ModeratorListActivity : android.app.Activity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, bbsId: String, entrance: String?, path: String?): Intent = Intent(context, ModeratorListActivity::class.java)
    }
}
