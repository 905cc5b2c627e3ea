/*
 * Lists users on the followers and fans screens, with a footer row at the end, and drives
 * following through the supplied view model. Each user row shows the avatar with its border, a
 * follow button and an optional badge. The button's label and color depend on whether the row is
 * the signed-in user or someone already followed. Tapping the button runs through
 * checkLoginAndRun, asks for confirmation before an unfollow, and calls mViewModel.toggleFollow
 * with the new state, the user id and the row position. Tapping the row opens that user's home
 * page, and tapping the badge opens a dialog whose confirm button leads to the badge wall.
 */
package com.gh.gamecenter.personalhome

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.assistant.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.checkLoginAndRun
import com.gh.common.util.toColor
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.FollowersOrFansItemBinding
import com.gh.gamecenter.entity.FollowersOrFansEntity
import com.gh.gamecenter.manager.UserManager

/**
 * 用于展示 用户粉丝页 和 用户关注页 的列表展示
 */
class FollowersOrFansAdapter(context: Context, val mViewModel: FollowersOrFansViewModel, val entrance: String) : ListAdapter<FollowersOrFansEntity>(context) {

    /**
     * This optional hook receives the row's entity and runs just before the badge wall is opened.
     */
    var itemClickAction: ((entity: FollowersOrFansEntity) -> Unit)? = null

    override fun areItemsTheSame(oldItem: FollowersOrFansEntity?, newItem: FollowersOrFansEntity?): Boolean {
        // Rows are matched by user id, and when both items are null their ids are both null and
        // compare equal.
        return oldItem?.id == newItem?.id
    }

    override fun areContentsTheSame(oldItem: FollowersOrFansEntity?, newItem: FollowersOrFansEntity?): Boolean {
        return oldItem == newItem
    }

    /**
     * 101 marks the footer and 100 marks a user row, and onCreateViewHolder only checks for 101.
     */
    override fun getItemViewType(position: Int): Int {
        // The last position is the footer
        return if (position == itemCount - 1) 101 else 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != 101) {
            FollowersOrFansViewHolder(FollowersOrFansItemBinding.bind(mLayoutInflater.inflate(R.layout.followers_or_fans_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun getItemCount(): Int {
        // With n users there are n + 1 rows, the extra one being the footer. For example, 3 users
        // fill positions 0 to 2 and the footer sits at 3. An empty list shows no rows at all, not
        // even the footer.
        return if (mEntityList == null || mEntityList.isEmpty()) 0 else mEntityList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FollowersOrFansViewHolder) {
            // Footer holders never reach this branch, so position here is always below
            // mEntityList.size.
            val item = mEntityList[position]
            holder.binding.entity = item

            // Only the first row hides its divider, and the else branch resets it because row
            // views are recycled.
            if (position == 0) {
                holder.binding.divider.visibility = View.GONE
            } else holder.binding.divider.visibility = View.VISIBLE

            holder.binding.avatarBorderView.display(item.border, item.icon, item.auth.icon)

            val nameView = holder.binding.nameView
            // The signed-in user gets a grey "myself" label, and the click handler below does
            // nothing for that row.
            if (item.id == UserManager.getInstance().userId) {
                nameView.setText(R.string.myself)
                nameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
            } else {
                if (item.me?.isFollower!!) {
                    nameView.setText(R.string.concerned)
                    nameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                } else {
                    nameView.setText(R.string.concern)
                    nameView.setTextColor(toColor(R.color.theme_font))
                }
            }
            nameView.setOnClickListener {
                // The follow logic is handed to checkLoginAndRun as a block, along with this
                // label.
                mContext.checkLoginAndRun("个人主页-粉丝-[关注]") {
                    if (item.id != UserManager.getInstance().userId) {
                        if (item.me?.isFollower!!) {
                            // An unfollow goes through a confirm dialog, but a follow happens
                            // right away. Both pass the negated current state, so a followed user
                            // leads to toggleFollow(false, id, position).
                            DialogUtils.showAlertDialog(mContext, "取消关注", "确定要取消关注 ${item.name} 吗？",
                                    "确定取消", "暂不取消", object : DialogUtils.ConfirmListener {
                                override fun onConfirm() {
                                    // The position captured at bind time is passed along with the
                                    // user id.
                                    mViewModel.toggleFollow(!item.me.isFollower, item.id, position)
                                }
                            }, null)
                        } else {
                            mViewModel.toggleFollow(!item.me.isFollower, item.id, position)
                        }
                    }
                }
            }
            holder.itemView.setOnClickListener {
                DirectUtils.directToHomeActivity(mContext, item.id, entrance, "个人主页-粉丝及关注页面")
            }

            val avatarView = holder.binding.sdvUserBadge
            // Visibility is set in both branches because the badge view is recycled along with the
            // row.
            if (item.badge != null) {
                avatarView.visibility = View.VISIBLE
                ImageUtils.displayImage(avatarView, item.badge!!.icon)
            } else {
                avatarView.visibility = View.GONE
            }
            avatarView.setOnClickListener {
                // The dialog is given item.badge, and both the hook and the navigation run only
                // from its confirm callback.
                DialogUtils.showBadgeDialog(mContext, item.badge, object : DialogUtils.ConfiremListener {
                    override fun onConfirem() {
                        // The callback runs before opening the badge wall, only after the dialog
                        // is confirmed.
                        itemClickAction?.invoke(item)
                        DirectUtils.directToBadgeWall(mContext, item.id, item.name, item.icon)
                    }
                })
            }
        } else if (holder is FooterViewHolder) {
            // The footer shows loading, a network error or the end of the list.
            holder.initFooter()
            // The footer's state comes from the base adapter's loading, network-error and over
            // flags, and load_over_hint is shown as its end-of-list text.
            holder.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.load_over_hint)
        }
    }
}
