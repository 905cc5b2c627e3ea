/*
 * Fills a RecyclerView on the detail page of a game-rating comment from RatingReplyItem rows. Each
 * row carries one of these: a game, the rated comment, a section header or a reply.
 * getItemViewType picks a layout from whichever field is set, onCreateViewHolder inflates it, and
 * onBindViewHolder fills it, while one extra footer slot after the last row shows the loading,
 * error or end state. User actions go back out through replyCallback and RatingReplyViewModel
 * (sorting, retry, reply dialog). The head game's exposure event is kept in a field that the
 * IExposable methods hand out, and syncFromIntent pushes comment changes made on another page back
 * into rows already shown.
 */
package com.gh.gamecenter.gamedetail.rating

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gh.base.BaseActivity
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.constant.Config
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.IExposable
import com.gh.common.repository.ReservationRepository
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.GameUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.OnSyncCallBack
import com.gh.common.util.SpanBuilder
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.copy
import com.gh.common.util.dpToPx
import com.gh.common.util.goneIf
import com.gh.common.util.text
import com.gh.common.view.CenterImageSpan
import com.gh.common.view.CustomLinkMovementMethod
import com.gh.common.view.DrawableView
import com.gh.download.DownloadManager
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.R
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.ListSectionItemViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.databinding.RatingCommentItemBinding
import com.gh.gamecenter.databinding.RatingReplyHeadItemBinding
import com.gh.gamecenter.databinding.RatingReplyItemBinding
import com.gh.gamecenter.entity.PluginLocation
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.RatingReplyEntity
import com.gh.gamecenter.entity.UserEntity
import com.gh.gamecenter.manager.PackagesManager
import com.gh.gamecenter.manager.UserManager
import com.lightgame.download.DownloadStatus
import com.lightgame.utils.Utils
import com.squareup.picasso.Picasso

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

/**
 * replyCallback receives the reply the user wants to answer, or null when the answer targets the
 * rated comment itself.
 */
class RatingReplyAdapter(context: Context, val entrance: String,
                         val viewModel: RatingReplyViewModel,
                         val replyCallback: (reply: RatingReplyEntity?) -> Unit) : ListAdapter<RatingReplyItem>(context), IExposable {

    /**
     * View type ids for comment and section rows, kept distinct from 100, 101 and 102, which
     * getItemViewType and onCreateViewHolder use for reply, footer and head rows.
     */
    private val commentViewType = 211
    private val sectionViewType = 212
    /**
     * Reassigned every time the head game row binds, and null until that first bind, so
     * getEventByPosition returns null before then.
     */
    private var exposureEvent: ExposureEvent? = null
    /**
     * Serves both as an exposure source name and, combined with entrance, as the label passed on
     * when other pages are opened.
     */
    private val pageName = "评论详情"

    /**
     * Only true when neither item has a comment or section, and then the replies are compared with
     * ==. Two game-only rows both have a null reply, so they count as the same item, while comment
     * and section rows never match, not even with themselves.
     */
    override fun areItemsTheSame(item: RatingReplyItem?, otherItem: RatingReplyItem?): Boolean {
        if (item?.comment == null && otherItem?.comment == null &&
                item?.section == null && otherItem?.section == null) {
            return item?.reply == otherItem?.reply
        }

        return false
    }

    /**
     * Only reply ids are compared. Rows without a reply give null on both sides, so a game row
     * checked against a section row reports equal contents.
     */
    override fun areContentsTheSame(item: RatingReplyItem?, otherItem: RatingReplyItem?): Boolean {
        val entity = item?.reply
        val id = if (item != null && entity != null) entity.id else null
        return id == otherItem?.reply?.id
    }

    override fun getItemViewType(position: Int): Int {
        // The last adapter position is always the footer, because getItemCount adds one slot
        // beyond mEntityList. A row is typed by the first non-null field, checked in the order game,
        // comment, section. A row with none of them set is a reply and uses type 100.
        return if (position == itemCount - 1) 101 else if (mEntityList[position].game != null) 102 else if (mEntityList[position].comment != null) commentViewType else if (mEntityList[position].section != null) sectionViewType else 100
    }

    /**
     * Each type id from getItemViewType maps to one layout, and an unknown id throws instead of
     * returning an empty holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> {
                val view = mLayoutInflater.inflate(R.layout.rating_reply_item, parent, false)
                // The oval themed background of the name badge is set once when the holder is
                // created, not on every bind.
                view.findViewById<View>(R.id.user_name_badge).background = DrawableView.getOvalDrawable(R.color.theme, 2f)
                RatingReplyItemViewHolder(RatingReplyItemBinding.bind(view))
            }

            101 -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
            102 -> RatingReplyHeadItemViewHolder(RatingReplyHeadItemBinding.bind(mLayoutInflater.inflate(R.layout.rating_reply_head_item, parent, false)))
            commentViewType -> RatingCommentItemViewHolder(RatingCommentItemBinding.bind(mLayoutInflater.inflate(R.layout.rating_comment_item, parent, false)))
            sectionViewType -> ListSectionItemViewHolder(mLayoutInflater.inflate(R.layout.list_section_item, parent, false))
            else -> throw IllegalStateException("item view type not found")
        }
    }

    override fun getItemCount(): Int {
        // An empty list gives 0, so no footer shows until data arrives. Otherwise one slot is
        // added for the footer, so 3 rows give 4 positions.
        return if (mEntityList.size > 0) mEntityList.size + 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RatingReplyHeadItemViewHolder) {
            // The non-null assertion relies on getItemViewType giving type 102 only to rows whose
            // game is set.
            val gameEntity = mEntityList[position].game!!
            // The first exposure source depends on whether entrance contains that label, and
            // pageName is always the second.
            val exposureSource = if (entrance.contains("安利墙"))
                listOf(ExposureSource("安利墙", ""), ExposureSource(pageName, ""))
            else listOf(ExposureSource("其他", ""), ExposureSource(pageName, ""))
            // 曝光
            this.exposureEvent = ExposureEvent.createEvent(gameEntity, exposureSource)

            holder.binding.game = gameEntity
            holder.itemView.setOnClickListener {
                GameDetailActivity.openGame(mContext, gameEntity.id, BaseActivity.combineLabels(entrance, pageName))
            }
            val downloadButton = holder.binding.downloadBtn
            // bindDownloadButton runs first. The branches below then overwrite its text, colour
            // and background for reservable games, h5 links, missing apks and the download state
            // of a single apk.
            DownloadItemUtils.bindDownloadButton(mContext, downloadButton, gameEntity, 0, this, entrance, BaseActivity.combineLabels(entrance, pageName), exposureEvent)
            if (gameEntity.isReservable) { // 此游戏为预约游戏
                // 预约
                if (!ReservationRepository.isReserved(gameEntity.id)) { // 未预约
                    // 预约按钮
                    downloadButton.text = "预约"
                    downloadButton.setTextColor(Color.WHITE)
                    downloadButton.setBackgroundResource(R.drawable.button_reserve)
                    // Returning here skips the visibility and apk logic below, so a reservable
                    // game's button is never hidden by goneIf.
                    return
                }

                downloadButton.text = "已预约"
                downloadButton.setTextColor(Color.WHITE)
                downloadButton.setBackgroundResource(R.drawable.game_item_btn_pause_dn)
                return
            }

            // The button is hidden when the config disables download for this id, or when the
            // game's name equals that fixed string.
            val showNetGame = !Config.isShowDownload(gameEntity.id) || "光环助手" == gameEntity.name
            goneIf(downloadButton, showNetGame)

            // Covers games with no apk at all and games with any download-off status, even when an
            // apk exists.
            if (gameEntity.getApk().isEmpty() || gameEntity.downloadOffStatus != null) {
                val linkEntity = gameEntity.h5Link
                val downloadOff = gameEntity.downloadOffStatus

                if (linkEntity != null) {
                    downloadButton.text = if ("play" == linkEntity.type) "开始玩" else "查看"
                    // The game info view is hidden only for links of type "play".
                    goneIf(holder.binding.gameInfo, "play" == linkEntity.type)
                    downloadButton.setTextColor(Color.WHITE)
                    downloadButton.setBackgroundResource(R.drawable.game_item_btn_download_style)
                    downloadButton.isClickable = true
                } else {
                    if ("dialog" == downloadOff) {
                        downloadButton.text = "查看"
                        downloadButton.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    } else {
                        downloadButton.text = "暂无"
                        downloadButton.setTextColor(ContextCompat.getColor(mContext, R.color.button_gray))
                        downloadButton.setBackgroundResource(R.drawable.news_detail_comment)
                    }
                    // The game info view stays visible only when the off status is "dialog".
                    goneIf(holder.binding.gameInfo, "dialog" != downloadOff)
                    downloadButton.isClickable = false
                }
            } else if (gameEntity.getApk().size == 1) {
                GameUtils.setDownloadButtonStatus(mContext, gameEntity, downloadButton, PluginLocation.only_game)
                // Looks up a download task by the single apk url. When there is no task, the state
                // set by setDownloadButtonStatus stays.
                val downloadEntity = DownloadManager.getInstance(mContext).getDownloadEntityByUrl(gameEntity.getApk()[0].url)
                if (downloadEntity != null) {
                    if (downloadEntity.status == DownloadStatus.done) {
                        downloadButton.setText(R.string.install)
                        downloadButton.setTextColor(Color.WHITE)
                        // The plugin style needs both a pluggable download and an installed
                        // package; either one alone falls to the normal download style.
                        if (downloadEntity.isPluggable && PackagesManager.isInstalled(downloadEntity.packageName)) {
                            // 已安装且有插件
                            downloadButton.setBackgroundResource(R.drawable.game_item_btn_plugin_style)
                        } else {
                            downloadButton.setBackgroundResource(R.drawable.game_item_btn_download_style)
                        }
                    } else {
                        if (downloadEntity.status == DownloadStatus.waiting) {
                            downloadButton.setText(R.string.waiting)
                        } else {
                            downloadButton.setText(R.string.downloading)
                        }
                        downloadButton.setBackgroundResource(R.drawable.game_item_btn_downloading_style)
                        downloadButton.setTextColor(ContextCompat.getColorStateList(downloadButton.context, R.color.text_downloading_style))
                    }
                }
            } else {
                // With two or more apks, setDownloadButtonStatus alone decides the button.
                GameUtils.setDownloadButtonStatus(mContext, gameEntity, downloadButton, PluginLocation.only_game)
            }
        } else if (holder is RatingCommentItemViewHolder) {
            val comment = mEntityList[position].comment!!
            holder.bindComment(comment, viewModel.game, position, entrance, pageName)
            val binding = holder.binding
            binding.line.visibility = GONE
            // The comment is shown indented by 20dp, without its divider line and with no line
            // limit, so it reads as the parent of the replies below.
            binding.root.setPadding(dpToPx(20f), 0, 0, 0)
            binding.content.setExpandMaxLines(Int.MAX_VALUE)

            binding.content.setOnLongClickListener {
                // The lazy pattern removes each <tag ...>...</tag> block with everything inside
                // it, so "hi<tag a>x</tag>!" is copied as "hi!".
                val content = comment.content.replace(Regex("<tag[^>]*?>[\\s\\S]*?<\\/tag>"), "")
                content.copy()
                true
            }

            binding.replyContainer.setOnClickListener {
                // Null tells the callback to reply to the rated comment rather than to a reply.
                replyCallback.invoke(null)
            }
            binding.likeContainer.setOnClickListener(RatingCommentClickListener(binding, this, comment))
        } else if (holder is RatingReplyItemViewHolder) {
            // One flag per bind, set by the content long-press below and handed to the container
            // and menu listeners, so they can see that a long press happened on this row.
            val longPressed = Ref.BooleanRef()
            val reply = mEntityList[position].reply!!
            val binding = holder.binding
            binding.reply = reply
            (binding.userName.tag as? CompositeDisposable)?.dispose()
            binding.userName.tag = CompositeDisposable()
            binding.content.text(binding.reply?.content ?: "", copyClickedText = true)
            val parent = reply.parent

            binding.userIcon.display(reply.user.border, reply.user.icon, reply.user.auth?.icon)

            // With a parent, both names and any badges are drawn inline in userName, so spaces are
            // padded in where a badge image span will replace one character.
            if (parent != null) {
                // Reply user has a badge. For name "Amy" (n=3) the text is "Amy    回复 Bo": the
                // grey span n+4..n+6 is "回复", and the badge replaces the second space at index 4.
                if (reply.user.badge != null && reply.parent.user.badge == null) { // 自己有勋章
                    val content = "${reply.user.name}    回复 ${parent.user.name}"
                    val sb = SpanBuilder(content).color(mContext, reply.user.name!!.length + 4, reply.user.name!!.length + 6, R.color.text_9a9a9a).build()
                    setBadgeSpan(binding, reply.user, sb, reply.user.name!!.length + 1, reply.user.name!!.length + 2)
                } else if (reply.user.badge == null && reply.parent.user.badge != null) { // 父评论有勋章
                    // Only the parent has a badge, and three trailing spaces are added. For "Amy
                    // 回复 Bo" plus spaces, grey n+1..n+4 covers "回复" and its space, and n+p+5
                    // (3+2+5 = 10) is the second trailing space.
                    val content = "${reply.user.name} 回复 ${parent.user.name}   "
                    val sb = SpanBuilder(content).color(mContext, reply.user.name!!.length + 1, reply.user.name!!.length + 4, R.color.text_9a9a9a).build()
                    setBadgeSpan(binding, parent.user, sb, reply.user.name!!.length + parent.user.name!!.length + 5, reply.user.name!!.length + parent.user.name!!.length + 6)
                } else if (reply.user.badge != null && reply.parent.user.badge != null) { // 都有勋章
                    // Both have badges. Padding is on both sides, the parent's name starts at n+7,
                    // and its badge takes the second trailing space at n+p+8. Both loads change
                    // the same builder, so whichever finishes last shows both images.
                    val content = "${reply.user.name}    回复 ${parent.user.name}   "
                    val sb = SpanBuilder(content).color(mContext, reply.user.name!!.length + 4, reply.user.name!!.length + 6, R.color.text_9a9a9a).build()
                    setBadgeSpan(binding, reply.user, sb, reply.user.name!!.length + 1, reply.user.name!!.length + 2)
                    setBadgeSpan(binding, parent.user, sb, reply.user.name!!.length + parent.user.name!!.length + 8, reply.user.name!!.length + parent.user.name!!.length + 9)
                } else {
                    val content = "${reply.user.name} 回复 ${parent.user.name}"
                    val sb = SpanBuilder(content).color(mContext, reply.user.name!!.length + 1, reply.user.name!!.length + 4, R.color.text_9a9a9a).build()
                    binding.userName.text = sb
                }
                // The separate badge views are hidden because badges appear inline in the name
                // text here.
                binding.sdvUserBadge.visibility = GONE
                binding.tvBadgeName.visibility = GONE
            } else {
                binding.userName.text = reply.user.name
                if (reply.user.badge != null) {
                    binding.sdvUserBadge.visibility = View.VISIBLE
                    binding.tvBadgeName.visibility = View.VISIBLE
                    ImageUtils.displayImage(binding.sdvUserBadge, reply.user.badge.icon)
                    binding.tvBadgeName.text = reply.user.badge.name
                } else {
                    binding.sdvUserBadge.visibility = GONE
                    binding.tvBadgeName.visibility = GONE
                }
            }

            // Opens the badge wall of the reply's own author, even when the inline span belongs to
            // the parent.
            binding.sdvUserBadge.setOnClickListener {
                MtaHelper.onEvent("进入徽章墙_用户记录", *arrayOf("游戏评论详情", reply.user.name + "（" + reply.user.id + "）"))
                MtaHelper.onEvent("徽章中心", *arrayOf("进入徽章中心", "游戏评论详情"))
                DirectUtils.directToBadgeWall(mContext, reply.user.id, reply.user.name, reply.user.icon)
            }

            binding.tvBadgeName.setOnClickListener(RatingReplyNameClickListener(binding))
            binding.container.setOnClickListener(RatingReplyItemClickListener(binding, this, reply, longPressed))
            binding.replyButton.setOnClickListener {
                // The button is also hidden for own replies below; this toast covers the case
                // anyway.
                if (reply.user.id == UserManager.getInstance().userId) {
                    Utils.toast(mContext, "不能回复自己")
                } else {
                    replyCallback.invoke(reply)
                }
            }

            // The author of a reply does not get "回复" in the menu, which matches the hidden reply
            // button.
            val menu = arrayListOf("回复", "复制", "投诉")
            if (reply.user.id == UserManager.getInstance().userId) {
                menu.remove("回复")
                binding.replyButton.visibility = GONE
            } else {
                binding.replyButton.visibility = View.VISIBLE
            }

            binding.moreButton.setOnClickListener(RatingReplyMenuClickListener(menu, this, reply, longPressed))
            binding.content.setOnLongClickListener {
                longPressed.element = true

                val content = reply.content.replace(Regex("<tag[^>]*?>[\\s\\S]*?<\\/tag>"), "")
                content.copy()
                true
            }
            // Both the avatar and the name open the author's home page, with the same entrance and
            // page labels.
            binding.userIcon.setOnClickListener {
                DirectUtils.directToHomeActivity(mContext, reply.user.id, entrance, pageName)
            }
            binding.userName.setOnClickListener {
                DirectUtils.directToHomeActivity(mContext, reply.user.id, entrance, pageName)
            }
        } else if (holder is ListSectionItemViewHolder) {
            val postTime = "全部回复 ${mEntityList[position].section}"
            // "全部回复 " is five characters, so the span from index 5 greys out only the section
            // value that follows it.
            holder.sectionTitle.text = SpanBuilder(postTime).colorString(5, postTime.length, "#80333333").build()

            // Each tap recolours both sort labels and asks the view model to sort by the matching
            // time key. The colours are set only on click, not on bind.
            holder.timeAscending.setOnClickListener {
                holder.timeDescending.setTextColor(ContextCompat.getColor(mContext, R.color.title))
                holder.timeAscending.setTextColor(ContextCompat.getColor(mContext, R.color.theme_font))
                viewModel.changeSort("time:1")
            }

            holder.timeDescending.setOnClickListener {
                holder.timeDescending.setTextColor(ContextCompat.getColor(mContext, R.color.theme_font))
                holder.timeAscending.setTextColor(ContextCompat.getColor(mContext, R.color.title))
                viewModel.changeSort("time:-1")
            }
        } else if (holder is FooterViewHolder) {
            // The checks go in this order: network error (tap retries), loading, finished with a
            // section at index 2, finished without one, and otherwise more to load.
            if (mIsNetworkError) {
                holder.lineLeft.visibility = GONE
                holder.lineRight.visibility = GONE
                holder.loading.visibility = GONE
                holder.hint.setText(R.string.loading_failed_retry)

                holder.itemView.isClickable = true
                holder.itemView.setOnClickListener {
                    viewModel.load(LoadType.RETRY)
                }
            } else if (mIsLoading) {
                holder.lineLeft.visibility = GONE
                holder.lineRight.visibility = GONE
                holder.loading.visibility = View.VISIBLE
                holder.hint.setText(R.string.loading)

                holder.itemView.isClickable = false
            } else if (mIsOver && mEntityList.size > 2 && mEntityList[2].section != null) {
                holder.lineLeft.visibility = View.VISIBLE
                holder.lineRight.visibility = View.VISIBLE
                holder.loading.visibility = GONE
                holder.hint.setText(R.string.ask_loadover_hint)

                holder.itemView.isClickable = false
            } else if (mIsOver) {
                holder.lineLeft.visibility = GONE
                holder.lineRight.visibility = GONE
                holder.loading.visibility = GONE
                holder.hint.text = "这里还没有回复，说点什么吧~"

                holder.itemView.isClickable = false
                // This runs on every bind of the footer in this state, so the callback can fire
                // again when the footer is rebound.
                if (viewModel.showReplyDialog) {
                    replyCallback.invoke(null)
                }
            } else {
                holder.lineLeft.visibility = GONE
                holder.lineRight.visibility = GONE
                holder.loading.visibility = GONE
                holder.hint.setText(R.string.loading_more_hint)

                holder.itemView.isClickable = false
            }
        }
    }

    /**
     * Loads a user's badge icon off the main thread, then on the main thread puts a 16dp image
     * span and a click span over start..end of builder and shows it as the name. The disposable
     * joins the row's CompositeDisposable so a rebind can cancel it, and errors are only printed.
     */
    @SuppressLint("CheckResult")
    private fun setBadgeSpan(binding: RatingReplyItemBinding, user: UserEntity, builder: SpannableStringBuilder,
                             start: Int, end: Int) {
        val disposable = Single.just(user.badge?.icon)
                .map { icon -> Picasso.with(mContext).load(Uri.parse(icon)).priority(Picasso.Priority.HIGH).get() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap ->
                    // 设置徽章图标
                    val drawable = BitmapDrawable(mContext.resources, bitmap)
                    // A fixed 16dp size makes the icon fit the name line whatever the size of the
                    // downloaded bitmap.
                    drawable.setBounds(0, 0, DisplayUtils.dip2px(16f), DisplayUtils.dip2px(16f))
                    // start..end is one padded space, so the image replaces exactly one character.
                    builder.setSpan(CenterImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // The click span covers the same character, so tapping the icon opens the
                    // badge wall of this user.
                    builder.setSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false // 去掉下划线
                        }

                        override fun onClick(widget: View) {
                            MtaHelper.onEvent("进入徽章墙_用户记录", *arrayOf("游戏评论详情", user.name + "（" + user.id + "）"))
                            MtaHelper.onEvent("徽章中心", *arrayOf("进入徽章中心", "游戏评论详情"))
                            DirectUtils.directToBadgeWall(mContext, user.id, user.name, user.icon)
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    binding.userName.movementMethod = CustomLinkMovementMethod.getInstance() // 可以让 span 的点击事件有效
                    binding.userName.text = builder
                }, { it.printStackTrace() })
        (binding.userName.tag as? CompositeDisposable)?.add(disposable)
    }

    /**
     * When the shown list ends in a non-reply row and the new list ends in a reply, the whole list
     * is swapped and fully refreshed, for example going from [game, comment, section] to one
     * ending in replies. All other cases go through the base adapter.
     */
    override fun setListData(list: List<RatingReplyItem>?) {
        if (mEntityList.size > 0 && mEntityList[mEntityList.size - 1].reply == null && list != null && list.size > 0 && list[list.size - 1].reply != null) {
            this.mEntityList = ArrayList(list)
            this.notifyDataSetChanged()
            return
        }

        super.setListData(list)
    }

    /**
     * Every position gets the head game's event, since the head is the only exposed item.
     */
    override fun getEventByPosition(position: Int): ExposureEvent? {
        return exposureEvent
    }

    override fun getEventListByPosition(position: Int): MutableList<ExposureEvent>? {
        return null
    }

    /**
     * Exposes the binding so onBindViewHolder can reach the row's views.
     */
    class RatingReplyItemViewHolder(val binding: RatingReplyItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)

    class RatingReplyHeadItemViewHolder(val binding: RatingReplyHeadItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
    /**
     * Hands the data-sync helper this adapter's rows by position and refreshes any row it reports
     * as changed. For action 224 the comment's ignore state is first copied from the view model's
     * game.
     */
    fun syncFromIntent(action: Int, intent: Intent?) {
        SyncDataBetweenPageHelper.handleSyncResult(intent, object : OnSyncCallBack<RatingComment> {
            override fun getSyncData(position: Int): RatingComment? {
                // Positions outside mEntityList yield null, so the sync helper receives no data for
                // them.
                if (position >= mEntityList.size) return null

                val comment = mEntityList[position].comment
                // 同步忽略评论状态
                if (action == 224 && comment != null) {
                    val entity = viewModel.game
                    // With no game in the view model, the ignore state is reset to false.
                    comment.isIgnore = entity?.ignoreComment ?: false
                }
                return comment
            }

            override fun onSyncItemChanged(position: Int) {
                // Only the reported position is redrawn, so the synced comment object is shown
                // again without a full refresh.
                notifyItemChanged(position)
            }
        })
    }
}
