/*
 * The base ListAdapter holds the comments and the loading, error and end flags; this class lays
 * them out with one footer after the last comment. Likes go through the view model, whose callback
 * redraws the like view. Replies and deletion go to the two listeners the owner passes in.
 */
package com.gh.gamecenter.qa.comment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.common.util.NewsUtils
import com.gh.common.view.AvatarBorderView
import com.gh.gamecenter.adapter.OnCommentCallBackListener
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.entity.CommentEntity

/**
 * The comments of a list with the footer row: each with its author, the user it replies to, its
 * text, time and likes; a tap on 回复 replies to it (when showReply), on the likes likes it once,
 * and the author's own comment offers 删除评论. entrance says which list it is.
 */
class NewCommentAdapter(context: Context,
                        private val viewModel: NewCommentViewModel,
                        private val showReply: Boolean,
                        private val callBackListener: OnCommentCallBackListener,
                        private val optionClickListener: OnCommentOptionClickListener,
                        private val entrance: String) : ListAdapter<CommentEntity>(context) {

    /**
     * The last position is the footer, because getItemCount adds one row after the comments.
     */
    override fun getItemViewType(position: Int) = if (position == itemCount - 1) TYPE_FOOTER else TYPE_COMMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        } else {
            CommentViewHolder(mLayoutInflater.inflate(R.layout.item_comment, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            holder.initFooter()
            holder.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.ask_loadover_hint)
            return
        }
        val comment = mEntityList[position]
        val row = holder as CommentViewHolder
        val user = comment.user
        row.icon.display(user?.border, user?.icon, user?.auth?.icon)
        // A reply reads as "author 回复 parent author"; a top-level comment shows only its author.
        row.name.text = if (comment.parentUser != null) "${user?.name} 回复 ${comment.parentUser?.name}" else user?.name
        row.content.text = comment.content
        row.time.text = NewsUtils.formatTime(comment.time)
        bindLike(row.like, comment)
        row.like.setOnClickListener {
            // A tap on a comment the user already liked is ignored. After the vote, the callback
            // redraws the count and selected state from the same comment.
            if (comment.me?.isCommentVoted != true) viewModel.voteComment(comment) { bindLike(row.like, comment) }
        }
        row.reply.visibility = if (showReply) View.VISIBLE else View.GONE
        row.reply.setOnClickListener { callBackListener.replyToComment(comment) }
        // Only the comment's owner sees the delete view; tapping it passes the option 删除评论 to the
        // listener.
        row.delete.visibility = if (comment.me?.isContentOwner == true) View.VISIBLE else View.GONE
        row.delete.setOnClickListener { optionClickListener.onCommentOptionClick(comment, "删除评论") }
    }

    private fun bindLike(like: TextView, comment: CommentEntity) {
        like.text = "赞 ${comment.vote}"
        like.isSelected = comment.me?.isCommentVoted == true
    }

    /**
     * An empty list has no rows at all, not even the footer; three comments give four rows.
     */
    override fun getItemCount() = if (mEntityList.isEmpty()) 0 else mEntityList.size + 1

    /**
     * Rows are matched by comment id.
     */
    override fun areItemsTheSame(oldItem: CommentEntity, newItem: CommentEntity) = oldItem.id == newItem.id

    class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: AvatarBorderView = view.findViewById(R.id.comment_user_icon)
        val name: TextView = view.findViewById(R.id.comment_user_name)
        val content: TextView = view.findViewById(R.id.comment_content)
        val time: TextView = view.findViewById(R.id.comment_time)
        val like: TextView = view.findViewById(R.id.comment_like)
        val reply: TextView = view.findViewById(R.id.comment_reply)
        val delete: TextView = view.findViewById(R.id.comment_delete)
    }

    companion object {
        private const val TYPE_COMMENT = 100
        private const val TYPE_FOOTER = 101
    }
}
