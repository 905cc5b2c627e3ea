package com.gh.gamecenter.qa.article.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.common.util.ErrorHelper
import com.gh.common.util.createRequestBody
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Posts an article (title and content) to a forum (community); an article without a title is not
 * posted. The page finishes with RESULT_OK once the article is posted.
 */
class ArticleEditActivity : ToolBarActivity() {

    private lateinit var titleEt: EditText
    private lateinit var contentEt: EditText

    override fun getLayoutId() = R.layout.activity_community_post

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.article_edit_title))
        titleEt = findViewById(R.id.community_post_title)
        titleEt.setHint(R.string.article_edit_title_hint)
        contentEt = findViewById(R.id.community_post_content)
        contentEt.setHint(R.string.article_edit_content_hint)
        findViewById<View>(R.id.community_post_button).setOnClickListener { post() }
    }

    @SuppressLint("CheckResult")
    private fun post() {
        val title = titleEt.text.toString().trim()
        if (title.isEmpty()) {
            showToastRes(R.string.community_post_title_empty)
            return
        }
        val body = createRequestBody(mapOf("title" to title, "content" to contentEt.text.toString().trim()))
        RetrofitManager.getInstance(this).api.postCommunityArticle(intent.getStringExtra("communityId") ?: "", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun onFailure(e: HttpException?) {
                        ErrorHelper.handleError(this@ArticleEditActivity, e?.response()?.errorBody()?.string())
                    }
                })
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context, community: CommunityEntity): Intent =
                Intent(context, ArticleEditActivity::class.java).putExtra("communityId", community.id)
    }
}
