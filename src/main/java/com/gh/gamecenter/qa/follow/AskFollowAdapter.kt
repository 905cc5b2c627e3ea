/*
 * Renders the follow feed as one row per PersonalHistoryEntity plus a trailing footer that shows
 * loading state. View type 100 is a history row and 101 is the footer, and getItemCount,
 * getItemViewType and onCreateViewHolder must agree on those numbers and on the footer sitting at
 * index size. A row shows the actor's avatar, name and action, the target's title and text, and a
 * formatted time. A tap starts an article or question page chosen by the item's type.
 */
package com.gh.gamecenter.qa.follow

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
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity

/**
 * The 关注 feed's rows: who did what, on which question or article (a tap opens it), and when;
 * a footer follows them.
 */
class AskFollowAdapter(context: Context, private val viewModel: AskFollowViewModel) : ListAdapter<PersonalHistoryEntity>(context) {

    /**
     * An empty list shows nothing, not even the footer; otherwise one extra slot holds the footer,
     * so 3 items give 4.
     */
    override fun getItemCount() = if (mEntityList.isEmpty()) 0 else mEntityList.size + 1

    /**
     * Only the slot just past the last entity is the footer; with 3 items, position 3 is 101 and
     * positions 0 to 2 are 100.
     */
    override fun getItemViewType(position: Int) = if (position == mEntityList.size) 101 else 100

    /**
     * Must stay in step with the numbers returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 100) HistoryViewHolder(mLayoutInflater.inflate(R.layout.ask_follow_item, parent, false))
            else FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryViewHolder) {
            val item = mEntityList[position]
            ImageUtils.displayImage(holder.icon, item.user.icon)
            holder.action.text = "${item.user.name} ${item.action}"
            holder.title.text = item.title
            holder.content.text = item.content
            holder.time.text = NewsUtils.formatTime(item.time)
            // The intent is built when the row is tapped, from the item bound at that time.
            holder.itemView.setOnClickListener { mContext.startActivity(openIntent(item)) }
        } else if (holder is FooterViewHolder) {
            holder.initFooter()
            // The footer reflects the base adapter's loading, network-error and end-of-list flags.
            holder.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.ask_loadover_hint)
        }
    }

    /**
     * Only type "community_article" opens the article page, which also needs the community; any
     * other type opens the question page by targetId.
     */
    private fun openIntent(item: PersonalHistoryEntity) = if (item.type == "community_article") {
        ArticleDetailActivity.getArticleIntent(mContext, item.community, item.targetId, "问答-关注", "问答：关注")
    } else {
        QuestionsDetailActivity.getIntent(mContext, item.targetId, "问答-关注", "问答：关注")
    }

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: SimpleDraweeView = view.findViewById(R.id.ask_follow_item_icon)
        val action: TextView = view.findViewById(R.id.ask_follow_item_action)
        val title: TextView = view.findViewById(R.id.ask_follow_item_title)
        val content: TextView = view.findViewById(R.id.ask_follow_item_content)
        val time: TextView = view.findViewById(R.id.ask_follow_item_time)
    }
}
