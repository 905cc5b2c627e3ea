/*
 * An activity that shows an article's detail page by hosting ArticleDetailFragment in the
 * placeholder container of the activity_amway layout, and turns on light status bar mode when
 * created. Its companion factories build the launch intents. All three put the entrance merged
 * with the path, the article id, the community as a Parcelable, and the path itself. Each then
 * adds its own extras: a scroll-to-comments flag, an optional special column, or a recommends
 * flag.
 */
package com.gh.gamecenter.qa.article.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.SpecialColumn

class ArticleDetailActivity: NormalActivity() {
    override fun getContainerId(): Int { return R.id.placeholder }

    override fun getLayoutId(): Int { return R.layout.activity_amway }

    /**
     * getTargetIntent receives both this activity class and ArticleDetailFragment, which ties the
     * fragment to this host.
     */
    override fun getOuterIntent(): Intent {
        return getTargetIntent(this, ArticleDetailActivity::class.java,
                ArticleDetailFragment::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setStatusBarLightMode(this, true)
    }

    companion object {
        @JvmStatic
        fun getArticleIntent(context: Context, community: CommunityEntity, articleId: String, entrance: String, path: String): Intent {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            // The entrance is stored already merged with the path, while the raw path is also kept
            // separately under "path".
            intent.putExtra("entrance", ToolBarActivity.mergeEntranceAndPath(entrance, path))
            intent.putExtra("communityArticleId", articleId)
            // The cast picks the Parcelable overload of putExtra and throws ClassCastException at
            // runtime if the community object is not Parcelable.
            intent.putExtra("communityData", community as Parcelable)
            // Only this factory sets scroll_to_comment_area; the other two leave that extra
            // absent.
            intent.putExtra("scroll_to_comment_area", true)
            intent.putExtra("path", path)
            return intent
        }

        @JvmStatic
        fun getArticleIntentWithColumn(context: Context, community: CommunityEntity, articleId: String, entrance: String,
                                       path: String, data: SpecialColumn? = null): Intent {
            return Intent(context, ArticleDetailActivity::class.java).apply {
                putExtra("entrance", ToolBarActivity.mergeEntranceAndPath(entrance, path))
                putExtra("communityArticleId", articleId)
                putExtra("communityData", community as Parcelable)
                putExtra("path", path)
                // The nullable cast lets a null column through and still selects the Parcelable
                // overload, so "data" is put even when no column is given.
                putExtra("data", data as Parcelable?)
            }
        }

        @JvmStatic
        fun getRecommendsIntent(context: Context, community: CommunityEntity, articleId: String, entrance: String, path: String): Intent {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra("entrance", ToolBarActivity.mergeEntranceAndPath(entrance, path))
            intent.putExtra("communityArticleId", articleId)
            intent.putExtra("communityData", community as Parcelable)
            // Only this factory puts isRecommendsContents.
            intent.putExtra("isRecommendsContents", true)
            intent.putExtra("path", path)
            return intent
        }
    }

}
