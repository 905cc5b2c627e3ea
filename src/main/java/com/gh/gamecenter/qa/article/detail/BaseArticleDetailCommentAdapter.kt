/*
 * setData rebuilds items from the article and the comments, and setLoadStatus turns the view
 * model's load status into the flags the footer reads. Positions map to items, with one extra
 * footer row at the end. getItemViewType picks the kind of row from which ItemData field is set,
 * and onCreateViewHolder and onBindViewHolder build and fill the filter, comment and footer rows.
 */
package com.gh.gamecenter.qa.article.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.common.util.ImageUtils
import com.gh.common.util.NewsUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListViewModel.LoadStatus
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.lightgame.adapter.BaseRecyclerAdapter

/**
 * The rows of an article's detail: the article (view type 801, made by a subclass), the comment
 * filter row, the comments and a footer with the state of the next page of comments.
 */
abstract class BaseArticleDetailCommentAdapter(context: Context, private val viewModel: ArticleDetailViewModel,
                                               val type: AdapterType, val entrance: String)
    : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    enum class AdapterType { ARTICLE_DETAIL }

    /** One row: the article, the filter row or a comment. */
    data class ItemData(val articleDetail: ArticleDetailEntity? = null, val commentFilter: Boolean = false,
                        val comment: CommentEntity? = null)

    var items: List<ItemData> = listOf()
    var isEnd = false
    var isLoadingMore = false
    var isLoading = false
    private var isNetworkError = false

    /** Shows the article, then the filter row and the comments. */
    fun setData(article: ArticleDetailEntity, comments: List<CommentEntity>) {
        // The article is always row 0 and the filter row is row 1, so comments start at 2.
        items = listOf(ItemData(articleDetail = article), ItemData(commentFilter = true)) + comments.map { ItemData(comment = it) }
        notifyDataSetChanged()
    }

    open fun setLoadStatus(loadStatus: LoadStatus) {
        isLoading = loadStatus == LoadStatus.LOADING
        // Loading counts as loading more only once comments are shown, that is, when there are
        // rows beyond the article and filter rows.
        isLoadingMore = isLoading && items.size > 2
        isNetworkError = loadStatus == LoadStatus.ERROR
        isEnd = loadStatus == LoadStatus.OVER
        // items.size is the footer's position, so only that row is redrawn.
        notifyItemChanged(items.size)
    }

    /**
     * The footer row is always there, even before setData, when it is row 0.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = when {
        // The footer is checked first because items has no entry at that position.
        position == items.size -> 804
        items[position].articleDetail != null -> 801
        items[position].commentFilter -> 802
        else -> 803
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        802 -> ArticleDetailCommentFilterViewHolder(mLayoutInflater.inflate(R.layout.item_article_detail_comment_filter, parent, false), viewModel)
        803 -> CommentViewHolder(mLayoutInflater.inflate(R.layout.item_article_detail_comment, parent, false))
        else -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentViewHolder) {
            // Rows of type 803 have neither an article nor a filter, and setData gives each such
            // row its comment.
            holder.bind(items[position].comment!!)
        } else if (holder is FooterViewHolder) {
            holder.initFooter()
            holder.bindFooter(isLoading, isNetworkError, isEnd, R.string.ask_loadover_hint)
        }
    }

    class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: SimpleDraweeView = view.findViewById(R.id.comment_user_icon)
        private val name: TextView = view.findViewById(R.id.comment_user_name)
        private val content: TextView = view.findViewById(R.id.comment_content)
        private val time: TextView = view.findViewById(R.id.comment_time)

        fun bind(comment: CommentEntity) {
            // A comment without a user shows no name.
            ImageUtils.displayImage(icon, comment.user?.icon)
            name.text = comment.user?.name
            content.text = comment.content
            time.text = NewsUtils.formatTime(comment.time)
        }
    }
}
