package com.gh.gamecenter.qa.article.edit

import android.content.Context
import android.content.Intent

// Placeholder until h13-forumpages is merged.
class ArticleEditActivity : android.app.Activity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, community: com.gh.gamecenter.entity.CommunityEntity): Intent = Intent(context, ArticleEditActivity::class.java)
    }
}
