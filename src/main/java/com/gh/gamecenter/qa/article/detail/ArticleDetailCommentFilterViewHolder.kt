package com.gh.gamecenter.qa.article.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.common.util.colorOf

/**
 * The row above the comments: their count and the order they are listed in (newest or oldest
 * first); a tap on an order lists them so.
 */
class ArticleDetailCommentFilterViewHolder(view: View, private val viewModel: ArticleDetailViewModel)
    : RecyclerView.ViewHolder(view) {

    private val countTv: TextView = view.findViewById(R.id.comment_count)
    private val latestTv: TextView = view.findViewById(R.id.filter_latest)
    private val oldestTv: TextView = view.findViewById(R.id.filter_oldest)

    fun bindFilterItem(sortLaw: ArticleDetailViewModel.SortLaw) {
        // Before the article has loaded the count shows 0.
        countTv.text = itemView.context.getString(R.string.article_detail_comment_count, viewModel.detailEntity?.count?.comment ?: 0)
        for ((tv, law) in listOf(latestTv to ArticleDetailViewModel.SortLaw.LATEST, oldestTv to ArticleDetailViewModel.SortLaw.OLDEST)) {
            tv.text = law.text
            // Only the order in use is drawn in the theme colour.
            tv.setTextColor(colorOf(if (law == sortLaw) R.color.theme_font else R.color.text_999999))
            // A tap on the order already in use does nothing, so the first page is not fetched
            // again.
            tv.setOnClickListener { if (viewModel.sortLaw != law) viewModel.changeSort(law) }
        }
    }
}
