package com.gh.gamecenter.gamedetail.rating

import android.app.AlertDialog
import android.view.View
import com.gh.common.util.DirectUtils
import com.gh.common.util.copy
import com.gh.gamecenter.databinding.RatingCommentItemBinding
import com.gh.gamecenter.databinding.RatingReplyItemBinding
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.RatingReplyEntity
import com.gh.gamecenter.manager.UserManager
import kotlin.jvm.internal.Ref

/**
 * The like of the comment: once per user, then the row shows the new count.
 */
class RatingCommentClickListener(private val binding: RatingCommentItemBinding,
                                 private val adapter: RatingReplyAdapter,
                                 private val comment: RatingComment) : View.OnClickListener {
    override fun onClick(v: View) {
        // A comment already liked sends nothing. If the server sees a repeat anyway, voteComment
        // answers 403.
        if (comment.isVoted) return
        // Position 1 is the comment row, because the first page starts with the game row at 0.
        adapter.viewModel.voteComment { adapter.notifyItemChanged(1) }
    }
}

/**
 * The badge name of a reply's author opens the author's badges.
 */
class RatingReplyNameClickListener(private val binding: RatingReplyItemBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        // A binding without a reply does nothing.
        val user = binding.reply?.user ?: return
        DirectUtils.directToBadgeWall(v.context, user.id, user.name, user.icon)
    }
}

/**
 * A tap on a reply answers it (not one's own); the tap that ends a long press does nothing.
 */
class RatingReplyItemClickListener(private val binding: RatingReplyItemBinding,
                                   private val adapter: RatingReplyAdapter,
                                   private val reply: RatingReplyEntity,
                                   private val longPressed: Ref.BooleanRef) : View.OnClickListener {
    override fun onClick(v: View) {
        // A long press sets this flag. The click that follows it is swallowed once and the flag is
        // cleared.
        if (longPressed.element) {
            longPressed.element = false
            return
        }
        // Tapping one's own reply does not answer it.
        if (reply.user.id != UserManager.getInstance().userId) adapter.replyCallback.invoke(reply)
    }
}

/**
 * A reply's menu: answer it, copy its text or report it.
 */
class RatingReplyMenuClickListener(private val menu: List<String>,
                                   private val adapter: RatingReplyAdapter,
                                   private val reply: RatingReplyEntity,
                                   private val longPressed: Ref.BooleanRef) : View.OnClickListener {
    override fun onClick(v: View) {
        // Opening the menu clears the flag, so the next plain tap acts normally.
        longPressed.element = false
        // The chosen label picks the action, so menu entries must match these strings exactly. Any
        // other label does nothing.
        AlertDialog.Builder(v.context)
                .setItems(menu.toTypedArray()) { _, which ->
                    when (menu[which]) {
                        "回复" -> adapter.replyCallback.invoke(reply)
                        "复制" -> reply.content.copy()
                        "投诉" -> adapter.viewModel.reportReply(reply.id)
                    }
                }
                .show()
    }
}
