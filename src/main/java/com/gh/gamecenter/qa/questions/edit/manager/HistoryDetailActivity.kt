/*
 * Shows one earlier version of an edited text from the intent's "title" and "content" extras;
 * nothing is fetched, and a missing title falls back to a fixed label.
 */
package com.gh.gamecenter.qa.questions.edit.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.gh.assistant.R
import com.gh.base.ToolBarActivity

/**
 * One earlier version of an edited text (its edit history): its title and content.
 */
class HistoryDetailActivity : ToolBarActivity() {

    override fun getLayoutId(): Int = R.layout.activity_toolbar_text

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or absent title extra falls back to "历史版本".
        setToolbarTitle(intent.getStringExtra("title") ?: "历史版本")
        findViewById<TextView>(R.id.toolbar_text_content).text = intent.getStringExtra("content")
    }

    companion object {
        /**
         * Either argument may be null: a null title gets the fallback label and a null content
         * shows empty.
         */
        fun getIntent(context: Context, title: String?, content: String?): Intent =
                Intent(context, HistoryDetailActivity::class.java).putExtra("title", title).putExtra("content", content)
    }
}
