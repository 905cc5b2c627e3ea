/*
 * Fills the shared CommunityPostActivity form for asking a question: it supplies the page title
 * and the hint strings, names the body field "description", and sends the post through
 * postCommunityQuestion to the forum whose id getIntent puts in the intent.
 */
package com.gh.gamecenter.qa.questions.edit

import android.content.Context
import android.content.Intent
import com.gh.assistant.R
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.qa.CommunityPostActivity
import com.gh.gamecenter.retrofit.RetrofitManager
import okhttp3.RequestBody

/**
 * Asks a question (title and description) in a forum.
 */
class QuestionEditActivity : CommunityPostActivity() {

    override val pageTitleRes = R.string.question_edit_title
    override val titleHintRes = R.string.question_edit_title_hint
    override val contentHintRes = R.string.question_edit_description_hint
    override val contentField = "description"

    override fun postRequest(communityId: String, body: RequestBody) =
            RetrofitManager.getInstance(this).api.postCommunityQuestion(communityId, body)

    companion object {
        @JvmStatic
        fun getIntent(context: Context, community: CommunityEntity): Intent =
                Intent(context, QuestionEditActivity::class.java).putExtra("communityId", community.id)
    }
}
