package com.gh.gamecenter.qa.questions.edit

import android.content.Context
import android.content.Intent

// Placeholder until h13-forumpages is merged.
class QuestionEditActivity : android.app.Activity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, community: com.gh.gamecenter.entity.CommunityEntity): Intent = Intent(context, QuestionEditActivity::class.java)
    }
}
