/*
 * CommunityPostActivity supplies the page. This subclass gives it the title and hint strings, the
 * field the content is sent under, and the request that posts to the community. getIntent passes
 * only the community's id.
 */
package com.gh.gamecenter.qa.article.edit

import android.content.Context
import android.content.Intent
import com.gh.assistant.R
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.qa.CommunityPostActivity
import com.gh.gamecenter.retrofit.RetrofitManager
import okhttp3.RequestBody

/**
 * Posts an article (title and content) to a forum.
 */
class ArticleEditActivity : CommunityPostActivity() {

    override val pageTitleRes = R.string.article_edit_title
    override val titleHintRes = R.string.article_edit_title_hint
    override val contentHintRes = R.string.article_edit_content_hint
    /**
     * This is the key of the content in the posted body.
     */
    override val contentField = "content"

    override fun postRequest(communityId: String, body: RequestBody) =
            RetrofitManager.getInstance(this).api.postCommunityArticle(communityId, body)

    companion object {
        @JvmStatic
        fun getIntent(context: Context, community: CommunityEntity): Intent =
                Intent(context, ArticleEditActivity::class.java).putExtra("communityId", community.id)
    }
}
