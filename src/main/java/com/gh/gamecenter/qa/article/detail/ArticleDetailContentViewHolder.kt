/*
 * Binds an article detail entity to a RecyclerView content row: a read-only rich editor showing
 * the HTML body, the author block, tags, and the like, dislike, favorite, share and follow
 * controls. bindView fills the views and installs click handlers that forward actions to
 * ArticleDetailViewModel. The update methods let callers refresh a single control after the view
 * model reports a change, without a full rebind. The page inside the editor calls back through
 * JsInterface: imageArr collects image URLs into articleImgUrlList, which imageClick and the share
 * handler later read.
 */
package com.gh.gamecenter.qa.article.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.common.runOnAppExecutor
import com.gh.common.util.DirectUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NewsUtils
import com.gh.common.util.ShareUtils
import com.gh.common.util.colorOf
import com.gh.common.util.dpToPx
import com.gh.common.util.isReleaseChannel
import com.gh.common.util.setGone
import com.gh.common.util.setOnClickAction
import com.gh.common.util.setRoundedBackground
import com.gh.common.view.RichEditor
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.databinding.ItemArticleDetailContentBinding
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.editor.OnLinkClickListener
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.google.android.flexbox.FlexboxLayout

/**
 * Expects binding.root.context to be an Activity, since both the share handler and the image
 * viewer cast it directly.
 */
class ArticleDetailContentViewHolder(
    val binding: ItemArticleDetailContentBinding,
    val viewModel: ArticleDetailViewModel
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Image URLs reported by the page, with query strings removed and without duplicates. The
     * first entry becomes the share thumbnail, and indexes into this list pick the image viewer's
     * start position.
     */
    val articleImgUrlList = arrayListOf<String>()

    private var sourceName = ""

    /**
     * Can run again with a new entity: tags are cleared before being re-added and the HTML reloads
     * only when it changed. The click handlers capture the entity passed here, so each toggle
     * decides from the flags that entity had at bind time.
     */
    @SuppressLint("AddJavascriptInterface")
    fun bindView(article: ArticleDetailEntity) {
        //  设置正文 html
        binding.richEditor.apply {
            // The editor is used only to render the article body, so input stays off.
            setInputEnabled(false)
            setPadding(20, 20, 20, 15)
            // Exposes JsInterface to page scripts under this name; image taps and the image list
            // reach Kotlin through it.
            addJavascriptInterface(JsInterface(), "imagelistener")
            addJavascriptInterface(
                OnLinkClickListener(
                    binding.root.context,
                    sourceName,
                    "帖子详情"
                ), "OnLinkClickListener"
            )
            // postValue is used because it is allowed from any thread; observers see true once the
            // editor reports its layout.
            setLayoutCallback(object : EmptyCallback {
                override fun onCallback() {
                    viewModel.layoutReadyLiveData.postValue(true)
                }
            })

        }
        //  赞
        binding.likeContainer.setOnClickAction {
            // The bound entity's flag chooses undo versus vote; the icon changes only when a
            // caller later invokes updateLikeView.
            if (article.me.isCommunityArticleVote) {
                viewModel.undoVoteArticle()
            } else {
                viewModel.voteArticle()
            }
        }
        //  分享
        binding.shareContainer.setOnClickListener {
            MtaHelper.onEvent("帖子详情", "内容区域", "分享")
            // The editor's plain text is the share summary, falling back to a default string when
            // it is empty.
            val content = binding.richEditor.text
            val image =
                if (articleImgUrlList.size > 0) articleImgUrlList[0] else binding.root.context.getString(R.string.share_ghzs_logo)
            val desc =
                if (TextUtils.isEmpty(content)) binding.root.context.getString(R.string.ask_share_default_summary) else content
            // Release and dev builds use different URL templates, each filled with the community
            // id and then the article id.
            val url = (if (isReleaseChannel()) {
                binding.root.context.getString(
                    R.string.share_community_article_url,
                    article.community.id,
                    article.id
                )
            } else {
                binding.root.context.getString(
                    R.string.share_community_article_url_dev,
                    article.community.id,
                    article.id
                )
            })
            // The share title is formatted from the author name, the article title and the vote
            // count.
            ShareUtils.create(binding.root.context).share(
                binding.root.context as Activity, binding.root,
                url,
                image,
                binding.root.context.getString(
                    R.string.share_community_article_title,
                    article.user.name, article.title, article.count.vote
                ),
                desc,
                ShareUtils.ShareEntrance.communityArticle,
                article.id
            )
        }
        //  收藏
        binding.starContainer.setOnClickAction {
            if (article.me.isCommunityArticleFavorite) {
                viewModel.unfavoriteArticle()
            } else {
                viewModel.favoriteArticle()
            }
        }
        //  踩
        binding.dislikeContainer.setOnClickAction {
            if (article.me.isCommunityArticleOppose) {
                viewModel.undoOpposeArticle()
            } else {
                viewModel.opposeArticle()
            }
        }
        //  关注
        binding.followBtn.setOnClickListener {
            viewModel.followUser()
        }
        //  用户名点击事件
        binding.userNameTv.setOnClickListener {
            DirectUtils.directToHomeActivity(binding.root.context, article.user.id, sourceName, "帖子详情")
        }
        //  用户头像点击事件
        binding.userAvatar.setOnClickListener {
            DirectUtils.directToHomeActivity(binding.root.context, article.user.id, sourceName, "帖子详情")
        }

        // Sets the initial favorite state; later changes go through updateStarView, which sets the
        // same icon and label pairs.
        if (article.me.isCommunityArticleFavorite) {
            binding.starIv.setImageResource(R.drawable.ic_article_detail_stared)
            binding.starTv.text = "已收藏"
        } else {
            binding.starIv.setImageResource(R.drawable.ic_article_detail_star)
            binding.starTv.text = "收藏"
        }
        // 设置作者信息
        binding.item = article
        binding.userAvatar.display(article.user.border, article.user.icon, article.user.auth?.icon)
        binding.richEditor.setContentOwner(article.me.isContentOwner)
        // Skipping setHtml when the content is unchanged keeps a rebind from reloading the page.
        if (binding.richEditor.currentContent != article.content) {
            binding.richEditor.setHtml(article.content, true)
        }

        // Equal create and edit times mean the post was never edited, so the label shows the
        // creation time; otherwise it shows the edit time.
        if (article.time.create == article.time.edit) {
            binding.releaseTimeTv.text =
                String.format("发布于 %s", NewsUtils.formatTime(article.time.create))
        } else {
            binding.releaseTimeTv.text = String.format("编辑于 %s", NewsUtils.formatTime(article.time.edit))
        }

        binding.richEditor.visibility = View.VISIBLE
        // 设置标签
        binding.tagsContainer.removeAllViews()
        addTag(article.community.name, true)
        for (tag in article.tags) {
            addTag(tag, false)
        }

        // Reset to visible because an earlier bind, or updateFollowBtn(true), may have hidden the
        // button.
        binding.followBtn.visibility = View.VISIBLE
        //用户是否本人
        if (article.user.id == UserManager.getInstance().userId) {
            binding.followBtn.isEnabled = false
            binding.followBtn.setText(R.string.myself)
            binding.followBtn.setTextColor(ContextCompat.getColor(binding.root.context, R.color.button_gray))
            binding.followBtn.setBackgroundResource(R.drawable.button_border_gray)
        } else {
            binding.followBtn.isEnabled = true
            //用户是否已经关注过
            if (article.me.isFollower) {
                binding.followBtn.visibility = View.GONE
            } else {
                updateFollowBtn(false)
            }
        }
        // badge may be null; in that case both badge views hide together and the icon is loaded
        // with a null URL.
        article.user.badge.let {
            binding.badgeIv.setGone(it == null)
            binding.badgeTv.setGone(it == null)
            binding.badgeTv.text = it?.name
            ImageUtils.displayImage(
                binding.badgeIv,
                it?.icon
            )
        }

        binding.badgeIv.setOnClickListener {
            DirectUtils.directToBadgeWall(binding.root.context, article.user.id, article.user.name, article.user.icon)
        }
        // The badge text reuses the icon's handler, so both open the same badge wall.
        binding.badgeTv.setOnClickListener { binding.badgeIv.performClick() }
        // 赞 & 踩
        updateLikeView(
            article.me.isCommunityArticleVote,
            article.count.vote
        )
        updateDislikeView(article.me.isCommunityArticleOppose)

    }

    /**
     * After a follow, shows the followed label in grey with no background, then hides the button 2
     * seconds later. An already hidden button is left untouched. The false branch restores the
     * rounded follow style.
     */
    fun updateFollowBtn(isFollowed: Boolean) {
        if (isFollowed) {
            if (binding.followBtn.visibility == View.GONE) return
            binding.followBtn.text = "已关注"
            binding.followBtn.background = null
            binding.followBtn.setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.text_999999)
            )
            binding.followBtn.postDelayed({ binding.followBtn.visibility = View.GONE }, 2_000L)
        } else {
            binding.followBtn.setRoundedBackground(
                R.color.text_EEF5FB,
                14f
            )
            binding.followBtn.setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.theme_font)
            )
            binding.followBtn.setText(R.string.concern)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateLikeView(likeStatus: Boolean, vote: Int) {
        // Zero votes shows the word label instead of a number; for example, vote 12 shows "12".
        binding.likeTv.text = if (vote == 0) "赞同" else "$vote"
        if (likeStatus) {
            binding.likeIv.setImageResource(R.drawable.ic_article_detail_liked)
        } else {
            binding.likeIv.setImageResource(R.drawable.ic_article_detail_like)
        }
    }

    fun updateDislikeView(dislikeStatus: Boolean) {
        if (dislikeStatus) {
            binding.dislikeIv.setImageResource(R.drawable.ic_article_detail_disliked)
        } else {
            binding.dislikeIv.setImageResource(R.drawable.ic_article_detail_dislike)
        }
    }

    fun updateStarView(starStatus: Boolean) {
        if (starStatus) {
            binding.starTv.text = "已收藏"
            binding.starIv.setImageResource(R.drawable.ic_article_detail_stared)
        } else {
            binding.starTv.text = "收藏"
            binding.starIv.setImageResource(R.drawable.ic_article_detail_star)
        }
    }

    /**
     * Adds one tag TextView to the flexbox with 5 dp top and bottom margins and an 8 dp right
     * margin. Community tags get grey text, a grey background and a leading icon, and open the
     * community on click. Plain tags use theme colors and only log an event.
     */
    private fun addTag(tag: String, isCommunity: Boolean) {
        val tagTv = (LayoutInflater.from(binding.root.context)
            .inflate(R.layout.questionsdedit_tag_item, null) as TextView)
        val params = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, dpToPx(5f), dpToPx(8f), dpToPx(5f))
        tagTv.text = tag
        tagTv.setTextColor(colorOf(if (isCommunity) R.color.text_666666 else R.color.theme_font))
        if (isCommunity) {
            tagTv.setPadding(dpToPx(11f), dpToPx(5f), dpToPx(14f), dpToPx(5f))
            tagTv.setRoundedBackground(
                R.color.text_F5F5F5,
                5f
            )
            tagTv.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_article_detail_forum_tag
                ), null, null, null
            )
            tagTv.compoundDrawablePadding = dpToPx(5f)
            tagTv.setOnClickListener {
                MtaHelper.onEvent("帖子详情", "内容区域", tag)
                // Takes the community id from the view model's current entity, not from the entity
                // passed to bindView.
                DirectUtils.openCommunity(
                    tagTv.context,
                    viewModel.detailEntity?.communityId,
                    "帖子详情"
                )
            }
        } else {
            tagTv.setPadding(dpToPx(14f), dpToPx(5f), dpToPx(14f), dpToPx(5f))
            tagTv.setRoundedBackground(
                R.color.text_EEF5FB,
                5f
            )
            tagTv.setOnClickListener {
                MtaHelper.onEvent("帖子详情", "内容区域", tag)
            }
        }

        tagTv.layoutParams = params
        binding.tagsContainer.addView(tagTv)
    }

    /**
     * Its methods are called from page scripts through the name registered in bindView, not from
     * Kotlin code.
     */
    inner class JsInterface {
        @JavascriptInterface
        fun imageClick(url: String) {
            // Tapping the placeholder icon swaps in all unloaded images except GIFs. Tapping a
            // thumbnail-flagged image loads only that image. Any other tap opens the viewer.
            if (url.contains("web_load_dfimg_icon.png")) {
                // JavaScript interface methods run off the main thread, so the editor work is
                // handed to the main thread rather than done inline.
                runOnAppExecutor { binding.richEditor.replaceAllDfImageExcludeGif() }
            } else if (url.contains(RichEditor.IMAGE_FLAG_THUMBNAIL)) {
                runOnAppExecutor { binding.richEditor.replaceDfImageByUrl(url) }
            } else {
                // Picks the last list entry contained in the tapped URL and defaults to 0. With
                // the list [a.jpg, b.jpg] and the URL .../b.jpg?w=1, position is 1.
                var position = 0
                articleImgUrlList.forEachIndexed { index, d -> if (url.contains(d)) position = index }
                // The viewer receives the whole collected list and is started for result with
                // request code 921 on the hosting Activity.
                val intent = ImageViewerActivity.newIntent(
                    binding.root.context,
                    articleImgUrlList,
                    position,
                    "$sourceName+(帖子详情[${binding.titleTv.text}])"
                )
                (binding.root.context as Activity).startActivityForResult(intent, 921)
            }

        }

        @JavascriptInterface
        fun imageArr(url: String) {
            val image = url.split(Regex("\\?"))
            val imgPath = image.subList(0, image.indexOfLast { it.isNotEmpty() } + 1)
            val imageUrl = imgPath[0]
            // Skips duplicates and the placeholder icon, so list indexes line up with distinct
            // real images.
            if (!articleImgUrlList.contains(imageUrl) && !url.contains("web_load_dfimg_icon.png")) {
                articleImgUrlList.add(imageUrl)
            }
        }
    }
}
