/*
 * Fetches the signed-in user's drafts once in onCreate and adds one inflated row per draft,
 * showing its question title and text, to a LinearLayout. The empty hint is shown or hidden when
 * the answer arrives. Nothing runs on failure, so the list simply stays as it was.
 */
package com.gh.gamecenter.qa.draft

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in user's saved drafts (answers not yet posted): each with its question's title,
 * or a hint when there are none.
 */
class CommunityDraftWrapperActivity : ToolBarActivity() {

    override fun getLayoutId() = R.layout.activity_community_draft

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.community_draft))
        val list = findViewById<LinearLayout>(R.id.draft_list)
        // Uses the user id UserManager holds at creation time; the answer is observed on the main
        // thread because the handler touches views.
        RetrofitManager.getInstance(this).api.getMyDrafts(UserManager.getInstance().userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<AnswerEntity>>() {
                    override fun onResponse(response: List<AnswerEntity>?) {
                        // A null and an empty response both show the hint, and any draft hides it.
                        findViewById<View>(R.id.draft_empty).visibility = if (response.isNullOrEmpty()) View.VISIBLE else View.GONE
                        response?.forEach { draft ->
                            val row = layoutInflater.inflate(R.layout.community_my_answer_item, list, false)
                            // A null question title leaves the row's title empty.
                            row.findViewById<TextView>(R.id.question_title).text = draft.questions.title
                            row.findViewById<TextView>(R.id.answer_content).text = draft.content
                            list.addView(row)
                        }
                    }
                })
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context) = Intent(context, CommunityDraftWrapperActivity::class.java)
    }
}
