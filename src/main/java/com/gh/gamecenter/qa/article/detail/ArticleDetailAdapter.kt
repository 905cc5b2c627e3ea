/*
 * A comment list adapter that builds on BaseArticleDetailCommentAdapter and adds an article
 * content item with view type 801. It keeps a reference to the content holder it creates, binds it
 * from the item's articleDetail, and binds the comment filter holder with the view model's current
 * sortLaw. The INIT load status marks the list as ended and idle, and that status is never passed
 * to the base class.
 */
package com.gh.gamecenter.qa.article.detail

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.gamecenter.baselist.ListViewModel.LoadStatus
import com.gh.gamecenter.databinding.ItemArticleDetailContentBinding

class ArticleDetailAdapter(context: Context, private val mViewModel: ArticleDetailViewModel,
                           type: BaseArticleDetailCommentAdapter.AdapterType, entrance: String) : BaseArticleDetailCommentAdapter(
        context, mViewModel, type, entrance) {

    var contentViewHolder: ArticleDetailContentViewHolder? = null
        private set

    /**
     * On INIT, isEnd is set to true and both loading flags are cleared, then the method returns
     * before super, so the base handling never runs for INIT.
     */
    override fun setLoadStatus(loadStatus: LoadStatus) {
        if (loadStatus == LoadStatus.INIT) {
            isEnd = true
            isLoadingMore = false
            isLoading = false
            return
        }

        super.setLoadStatus(loadStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 801 is the article content item
        return if (viewType == 801) {
            val binding: ItemArticleDetailContentBinding = ItemArticleDetailContentBinding.bind(mLayoutInflater.inflate(
                    R.layout.item_article_detail_content, parent, false))
            ArticleDetailContentViewHolder(binding, mViewModel).also {
                // The holder is stored on each creation, so if the RecyclerView creates another
                // content holder, it overwrites the earlier reference.
                contentViewHolder = it
            }
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArticleDetailContentViewHolder) {
            // This assumes every item bound to a content holder has articleDetail set; a null
            // value throws a NullPointerException through !!.
            holder.bindView(items[position].articleDetail!!)
        } else if (holder is ArticleDetailCommentFilterViewHolder) {
            // The filter is rebound from the view model's sortLaw on every bind, so it shows the
            // current sort order.
            holder.bindFilterItem(mViewModel.sortLaw)

        } else {
            super.onBindViewHolder(holder, position)
        }
    }
}
