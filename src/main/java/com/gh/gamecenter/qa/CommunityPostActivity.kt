/*
 * Subclasses supply the page's texts, the body field for the content and the request that posts.
 * This base draws the form and sends the post when the button is tapped. post() trims both fields
 * and sends a JSON body through postRequest on the IO scheduler. It handles the answer on the main
 * thread. A refused post shows the server's error and leaves the form open for another try.
 */
package com.gh.gamecenter.qa

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.common.util.ErrorHelper
import com.gh.common.util.createRequestBody
import com.gh.gamecenter.retrofit.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Posts a title and a text to a forum (the communityId extra), as an article or a question; a post
 * without a title is not sent. The page finishes with RESULT_OK once the post is accepted.
 */
abstract class CommunityPostActivity : ToolBarActivity() {

    /**
     * Set in onCreate before the button listener can call post().
     */
    private lateinit var titleEt: EditText
    private lateinit var contentEt: EditText

    /**
     * String resources for the toolbar title and the two hints.
     */
    protected abstract val pageTitleRes: Int
    protected abstract val titleHintRes: Int
    protected abstract val contentHintRes: Int

    /** The body's field for the text under the title. */
    protected abstract val contentField: String

    /**
     * Each subclass chooses the endpoint; post() subscribes to the result and picks the threads.
     */
    protected abstract fun postRequest(communityId: String, body: RequestBody): Observable<ResponseBody>

    override fun getLayoutId() = R.layout.activity_community_post

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(pageTitleRes))
        titleEt = findViewById(R.id.community_post_title)
        titleEt.setHint(titleHintRes)
        contentEt = findViewById(R.id.community_post_content)
        contentEt.setHint(contentHintRes)
        findViewById<View>(R.id.community_post_button).setOnClickListener { post() }
    }

    @SuppressLint("CheckResult")
    private fun post() {
        // Trimmed first, so a title made only of spaces counts as empty.
        val title = titleEt.text.toString().trim()
        if (title.isEmpty()) {
            showToastRes(R.string.community_post_title_empty)
            return
        }
        // The content is trimmed too, but it may be empty.
        val body = createRequestBody(mapOf("title" to title, contentField to contentEt.text.toString().trim()))
        postRequest(intent.getStringExtra("communityId") ?: "", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    // The error body, or null when there is none, goes to ErrorHelper with this
                    // activity.
                    override fun onFailure(e: HttpException?) {
                        ErrorHelper.handleError(this@CommunityPostActivity, e?.response()?.errorBody()?.string())
                    }
                })
    }
}
