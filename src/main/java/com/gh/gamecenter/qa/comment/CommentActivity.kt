/*
 * onCreate shows the comment list in the normal_content container and registers itself as its
 * listener, so each change of the count reaches onCommentCountChanged. The answer id, the starting
 * count and whether to open the keyboard come from the intent built by getIntent.
 */
package com.gh.gamecenter.qa.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.gamecenter.qa.answer.detail.AnswerDetailFragment

/**
 * The comments of an answer (NewCommentFragment); the count after the user's changes goes back to
 * the answer page as the result (comment_count). With no comments yet the input opens at once.
 */
class CommentActivity : ToolBarActivity(), AnswerDetailFragment.CommentListener {

    override fun getLayoutId() = R.layout.activity_normal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.comment_title))
        // After a recreation the fragment manager still holds the fragment, so it is reused
        // instead of being added a second time. The listener is registered again each time because
        // the activity is new.
        val fragment = supportFragmentManager.findFragmentById(R.id.normal_content) as? NewCommentFragment
                ?: NewCommentFragment.newAnswerInstance(intent.getStringExtra("answerId") ?: "",
                        intent.getBooleanExtra("showSoftKeyboardOnStartUp", false), intent.getIntExtra("commentCount", 0), this)
                        .also { supportFragmentManager.beginTransaction().replace(R.id.normal_content, it).commit() }
        fragment.registerCommentListener(this)
    }

    override fun onCommentCountChanged(count: Int) {
        // Each change overwrites the result, so the caller gets the count from the last change.
        setResult(Activity.RESULT_OK, Intent().putExtra("comment_count", count))
    }

    companion object {
        fun getIntent(context: Context, answerId: String, commentCount: Int, showSoftKeyboardOnStartUp: Boolean): Intent {
            return Intent(context, CommentActivity::class.java)
                    .putExtra("answerId", answerId)
                    .putExtra("commentCount", commentCount)
                    .putExtra("showSoftKeyboardOnStartUp", showSoftKeyboardOnStartUp)
        }
    }
}
