package com.gh.gamecenter

import android.os.Bundle
import android.view.View
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.gamecenter.qa.comment.NewCommentConversationFragment

/**
 * One comment's conversation (NewCommentConversationFragment, given this page's extras as its
 * arguments), with a shade over the page that the list shows while the keyboard is up.
 */
class CommentDetailActivity : ToolBarActivity() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var shadowView: View

    override fun getLayoutId() = R.layout.activity_comment_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shadowView = findViewById(R.id.comment_detail_shadow)
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            val fragment = NewCommentConversationFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.normal_content, fragment).commit()
        }
    }
}
