/*
 * Shows one forum's detail page. onCreate reads the forum id from the arguments, builds a view
 * model keyed by that id and observes its detail LiveData. Each emission switches the screen
 * between content, empty (404) and no-connection states; on success the data is stored in
 * forumDetail and renderForumDetail paints the header. The three tab fragments get the same id,
 * and page changes toggle the sort filter. A collapsing app bar switches the toolbar between a
 * transparent style and a solid titled style; onViewClick and an EventBus subscriber handle user
 * actions and the publish button.
 */
package com.gh.gamecenter.forum.detail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.base.fragment.BaseLazyTabFragment
import com.gh.common.dialog.TrackableDialog
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.ToastUtils
import com.gh.common.util.checkBeforePost
import com.gh.common.util.checkLogin
import com.gh.common.util.doOnPageSelected
import com.gh.common.util.debounceActionWithInterval
import com.gh.common.util.goneIf
import com.gh.common.util.ifLogin
import com.gh.common.util.with
import com.gh.common.util.toPx
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.R
import com.gh.gamecenter.databinding.FragmentForumDetailBinding
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.ForumDetailEntity
import com.gh.gamecenter.entity.ForumEntity
import com.gh.gamecenter.entity.UserEntity
import com.gh.gamecenter.eventbus.EBForumFollowChange
import com.gh.gamecenter.eventbus.EBTypeChange
import com.gh.gamecenter.forum.moderator.ModeratorListActivity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.qa.article.edit.ArticleEditActivity
import com.gh.gamecenter.qa.questions.edit.QuestionEditActivity
import com.google.android.material.appbar.AppBarLayout
import kotterknife.bindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Forum detail screen with three tabs: all, essence and Q&A. The tab order is shared by
 * initFragmentList, initTabTitleList and getTabName, so all three must change together.
 */
class ForumDetailFragment : BaseLazyTabFragment() {
    /**
     * Shared loading, no-connection and empty-state views, bound lazily by id; the detail observer
     * and the retry click toggle them.
     */
    private val reuseLoadingView: LinearLayout by bindView(R.id.reuse_ll_loading)
    private val reuseNoConnectionView: View by bindView(R.id.reuse_no_connection)
    private val reuseNoDataView: View by bindView(R.id.reuse_none_data)
    private val reuseNoDataTextView: TextView by bindView(R.id.reuse_tv_none_data)

    private var viewModel: ForumDetailViewModel? = null
    private lateinit var binding: FragmentForumDetailBinding

    /**
     * Empty until onCreate reads it from the arguments, and it stays empty if the argument is
     * missing.
     */
    private var bbsId = ""
    /**
     * The current sort label. It starts equal to the second option offered by
     * showFilterPopupWindow, so that option is highlighted the first time the popup opens; the
     * filter callback replaces it.
     */
    private var sortText = "最新回复"

    /**
     * Assigned only when a successful load carries data. It stays null before that, so the click
     * handlers read it with ?. and fall back to empty strings.
     */
    private var forumDetail: ForumDetailEntity? = null

    /**
     * Kept as fields so a sort change can be pushed to the first tab's fragment.
     */
    private var allArticleFragment: ForumArticleAskListFragment? = null
    private var essenceArticleFragment: ForumArticleAskListFragment? = null
    private var questionArticleFragment: ForumArticleAskListFragment? = null

    /**
     * Index of the previously shown page, used as the "from" tab in the switch event before being
     * overwritten.
     */
    private var selectedTab = 0

    /**
     * Builds three list fragments that differ only in the "path" argument. Each captures bbsId as
     * it is when this runs, and bbsId is assigned in onCreate.
     */
    override fun initFragmentList(fragments: MutableList<Fragment>) {
        allArticleFragment = ForumArticleAskListFragment().with(bundleOf(
                "entrance" to "论坛详情",
                "path" to "全部",
                "bbs_id" to bbsId))

        essenceArticleFragment = ForumArticleAskListFragment().with(bundleOf(
                "entrance" to "论坛详情",
                "path" to "精华",
                "bbs_id" to bbsId))

        questionArticleFragment = ForumArticleAskListFragment().with(bundleOf(
                "entrance" to "论坛详情",
                "path" to "问答",
                "bbs_id" to bbsId))

        fragments.add(allArticleFragment!!)
        fragments.add(essenceArticleFragment!!)
        fragments.add(questionArticleFragment!!)
    }

    /**
     * These titles must stay in the same order as the fragments added in initFragmentList.
     */
    override fun initTabTitleList(tabTitleList: MutableList<String>) {
        tabTitleList.add("全部")
        tabTitleList.add("精华")
        tabTitleList.add("问答")
    }

    /**
     * getLayoutId and onCreateContentView name the same layout. Only onCreateContentView goes
     * through data binding, so it is where the lateinit binding is first assigned.
     */
    override fun getLayoutId() = R.layout.fragment_forum_detail

    override fun onCreateContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_forum_detail, null, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bbsId = arguments?.getString("bbs_id", "") ?: ""
        // The factory passes bbsId, so the view model loads that forum. Because the view model is
        // scoped to this fragment, the same instance survives configuration changes.
        viewModel = ViewModelProviders.of(this, ForumDetailViewModel.Factory(bbsId)).get(ForumDetailViewModel::class.java)
        // Every emission hides the loading view. On success the content is shown, and the detail
        // is stored and rendered only when data is non-null. On any other status the content is
        // hidden: a 404 shows the empty view and a toast, while other failures show the
        // no-connection view, which onViewClick turns into a retry.
        viewModel?.forumDetailLiveData?.observe(this, Observer {
            reuseLoadingView.visibility = View.GONE
            when (it.status) {
                Status.SUCCESS -> {
                    binding.communityEdit.visibility = View.VISIBLE
                    binding.forumContainer.visibility = View.VISIBLE
                    reuseNoConnectionView.visibility = View.GONE
                    it.data?.let { forumDetail ->
                        this.forumDetail = forumDetail
                        renderForumDetail()
                    }
                }
                else -> {
                    binding.communityEdit.visibility = View.GONE
                    binding.forumContainer.visibility = View.GONE
                    if (it.exception?.code() == 404) {
                        reuseNoDataTextView.text = "页面为空"
                        reuseNoDataView.visibility = View.VISIBLE
                        reuseNoConnectionView.visibility = View.GONE
                        ToastUtils.showToast("内容可能已被删除")
                    } else {
                        reuseNoDataView.visibility = View.GONE
                        reuseNoConnectionView.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pushes the toolbar below the status bar by setting its top margin to the top inset. The
        // insets are then consumed so children do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout) { _, insets ->
            val layoutParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = insets.systemWindowInsetTop
            insets.consumeSystemWindowInsets()
        }

        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        binding.forumTopContentRv.layoutManager = LinearLayoutManager(requireContext())

        // The offset is 0 when the bar is fully expanded and falls to -totalScrollRange when it is
        // collapsed. For example, with a range of 400 and an offset of -250, realOffset is 250,
        // which is more than 200, so the title and small thumb appear with the dark style. The
        // title text doubles as a flag, so the style changes only when the scroll crosses the
        // halfway point. The isAdded guard matters because requireContext throws after detach.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            if (!isAdded) return@OnOffsetChangedListener

            val realOffset = Math.abs(offset)
            if (realOffset > (appBarLayout.totalScrollRange / 2)) {
                val title = binding.titleTv.text
                if (title.isNullOrEmpty()) {
                    binding.titleTv.text = forumDetail?.name ?: ""
                    binding.forumThumbSmall.visibility = View.VISIBLE
                    applyTitleStyle(true)
                }
            } else {
                val title = binding.titleTv.text
                if (!title.isNullOrEmpty()) {
                    binding.titleTv.text = ""
                    binding.forumThumbSmall.visibility = View.GONE
                    applyTitleStyle(false)
                }
            }
            // Only at full collapse is the toolbar's own title color set to black.
            if (realOffset == appBarLayout.totalScrollRange) {
                binding.toolbar.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
        })

        // The event logs the old and new tab names, so selectedTab must be updated after the event
        // call and not before it.
        mViewPager.doOnPageSelected { position ->
            // The sort filter only applies to the first tab
            binding.filterContainer.goneIf(position != 0)

            MtaHelper.onEvent("论坛详情", getTabName(selectedTab), getTabName(position))

            selectedTab = position
        }
    }

    /**
     * Any position other than 0 or 1 maps to the third tab's name.
     */
    private fun getTabName(position: Int) = when (position) {
        0 -> "全部Tab"
        1 -> "精华Tab"
        else -> "问答Tab"
    }

    /**
     * Runs after each successful load and after each follow toggle, so it must stay repeatable.
     * When top links exist, their list is shown. Otherwise, if the forum has a background, the tab
     * container is pulled up 8dp with a rounded top so it overlaps the cover image.
     */
    private fun renderForumDetail() {
        forumDetail?.let { forumDetail ->
            binding.forumDetail = forumDetail
            binding.forumThumbSmall.displayGameIcon(forumDetail.game.icon, forumDetail.game.iconSubscript)
            binding.forumThumbBig.displayGameIcon(forumDetail.game.icon, forumDetail.game.iconSubscript)
            showModeratorAvatars(forumDetail.moderator)

            if (!forumDetail.topLink.isEmpty()) {
                binding.forumTopContentRv.visibility = View.VISIBLE
                binding.forumTopContentRv.layoutManager = LinearLayoutManager(requireContext())
                binding.forumTopContentRv.adapter = ForumTopLinkAdapter(requireContext(), forumDetail.topLink)
            } else if (forumDetail.background.isNotEmpty()) {
                val topParams = binding.tabContainer.layoutParams as LinearLayout.LayoutParams
                topParams.topMargin = DisplayUtils.dpToPx(-8f)
                binding.tabContainer.layoutParams = topParams
                binding.tabContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_shape_white_radius_5_top_only)
            }

            // Without a background the header is white with dark text and icons, 186dp tall, and
            // the follow button's color depends on the follow state. With a background the cover
            // image is loaded, the text is white, and only the follow text's alpha reflects the
            // follow state.
            if (forumDetail.background.isEmpty()) {
                binding.toolbar.setNavigationIcon(R.drawable.ic_back_gamedetail)
                binding.coverImg.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.forumNameTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_333333))
                binding.followTv.background = ContextCompat.getDrawable(requireContext(), if (forumDetail.me.isFollower) R.drawable.bg_shape_f5_radius_999 else R.drawable.bg_forum_follow)
                binding.followTv.setTextColor(ContextCompat.getColor(requireContext(), if (forumDetail.me.isFollower) R.color.text_999999 else R.color.theme_font))

                val gameThumbParams = binding.forumThumbBig.layoutParams as ConstraintLayout.LayoutParams
                gameThumbParams.bottomMargin = DisplayUtils.dpToPx(20f)
                binding.forumThumbBig.layoutParams = gameThumbParams

                val headContainerParams = binding.headContainer.layoutParams as LinearLayout.LayoutParams
                headContainerParams.height = DisplayUtils.dpToPx(186f)
                binding.headContainer.layoutParams = headContainerParams
            } else {
                binding.toolbar.setNavigationIcon(R.drawable.ic_back_gamedetail_white)
                ImageUtils.displayImage(binding.coverImg, forumDetail.background)
                binding.forumNameTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.followTv.setTextColor(ContextCompat.getColor(requireContext(), if (forumDetail.me.isFollower) R.color.white_alpha_40 else R.color.white_alpha_90))
                binding.followTv.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_forum_detail_follow)
            }
        }
    }

    /**
     * ButterKnife sends clicks on every listed id here, including the retry area of the
     * no-connection view.
     */
    @OnClick(R.id.community_edit, R.id.followTv, R.id.moderatorTv, R.id.forumThumbBig, R.id.gameZoneTv, R.id.filterContainer, R.id.reuse_no_connection)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.community_edit -> showCommunityEditWindow()
            R.id.filterContainer -> {
                // The chosen label replaces sortText and the filter text. It is passed to the
                // first tab's fragment only while that page is current.
                MtaHelper.onEvent("论坛详情", "全部Tab", "过滤选项")
                showFilterPopupWindow {
                    sortText = it
                    binding.forumFilter.text = sortText
                    if (allArticleFragment != null && mViewPager.currentItem == 0) {
                        allArticleFragment?.updateFilter(sortText)
                    }
                }
            }
            R.id.followTv -> {
                // Debounced per view id, and login is required. The short entity is built before
                // the request so the broadcast carries the forum's id, game and name. Each success
                // callback flips the local follow flag, repaints the header through
                // renderForumDetail and posts EBForumFollowChange so other screens can update.
                debounceActionWithInterval(R.id.followTv) {
                    ifLogin(mEntrance) {
                        val shortForumEntity = ForumEntity(
                                forumDetail?.id ?: "",
                                forumDetail?.game!!,
                                forumDetail?.name ?: "")

                        if (forumDetail?.me?.isFollower == true) {
                            viewModel?.unfollowForum {
                                MtaHelper.onEvent("论坛详情", "顶部区域", "取消关注")
                                forumDetail?.me?.isFollower = false
                                renderForumDetail()
                                EventBus.getDefault().post(EBForumFollowChange(shortForumEntity, false))
                            }
                        } else {
                            viewModel?.followForum {
                                MtaHelper.onEvent("论坛详情", "顶部区域", "关注")
                                forumDetail?.me?.isFollower = true
                                ToastUtils.showToast("关注成功")
                                renderForumDetail()
                                EventBus.getDefault().post(EBForumFollowChange(shortForumEntity, true))
                            }
                        }
                    }
                }
            }
            R.id.moderatorTv -> requireContext().startActivity(ModeratorListActivity.getIntent(requireContext(), forumDetail?.id
                    ?: "", mEntrance, "论坛详情"))
            R.id.forumThumbBig -> {
                MtaHelper.onEvent("论坛详情", "顶部区域", "游戏图标")
                // The game detail opens only when the forum's game is marked active; otherwise the
                // tap is just logged.
                if (forumDetail?.game?.active == true) {
                    GameDetailActivity.openGame(requireContext(), forumDetail?.game?.id ?: "", mEntrance)
                }
            }
            R.id.gameZoneTv -> {
                // The zone link does nothing unless the detail has a zone.
                if (forumDetail?.zone != null) {
                    MtaHelper.onEvent("论坛详情", "顶部区域", "游戏专区")
                    GameDetailActivity.openGameWithTarget(requireContext(), forumDetail?.game?.id
                            ?: "", 1, mEntrance)
                }
            }
            // Retry shows the loading view and refetches. The observer hides the loading view
            // again whatever the result.
            R.id.reuse_no_connection -> {
                reuseLoadingView.visibility = View.VISIBLE
                viewModel?.getForumDetail()
            }
        }
    }

    /**
     * isDark true gives a white toolbar and status bar with a black title; false makes them
     * transparent with a white title. The status bar icons and the back icon flip only for forums
     * with a background. The return inside let exits the whole function after the colors are
     * already applied, leaving the dark icons set by renderForumDetail.
     */
    private fun applyTitleStyle(isDark: Boolean) {
        binding.titleTv.setTextColor(ContextCompat.getColor(requireContext(), if (isDark) R.color.black else R.color.white))
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), if (isDark) R.color.white else R.color.transparent))
        DisplayUtils.setStatusBarColor(requireActivity(), if (!isDark) R.color.transparent else R.color.white, true)

        forumDetail?.let { forumDetail ->
            if (forumDetail.background.isNullOrEmpty()) return
            if (isDark) {
                DisplayUtils.setLightStatusBar(requireActivity(), true)
                binding.toolbar.setNavigationIcon(R.drawable.ic_back_gamedetail)
            } else {
                DisplayUtils.setLightStatusBar(requireActivity(), false)
                binding.toolbar.setNavigationIcon(R.drawable.ic_back_gamedetail_white)
            }
        }
    }

    /**
     * The list is cleared first so a re-render does not duplicate avatars. Each avatar is a 24dp
     * circle with a 1dp white border. Every avatar after the first gets a -8dp left margin so they
     * overlap: three moderators take 24+16+16 = 56dp. Tapping any avatar opens the moderator list.
     */
    private fun showModeratorAvatars(moderators: List<UserEntity>) {
        binding.avatarList.removeAllViews()
        moderators.forEachIndexed { index, moderator ->
            val iconView = SimpleDraweeView(requireContext())
            val genericBuilder = GenericDraweeHierarchyBuilder(resources)
                    .setFadeDuration(500)

            val rounding = RoundingParams()
            rounding.setRoundAsCircle(true)
            rounding.setBorder(ContextCompat.getColor(requireContext(), R.color.white), 1f.toPx().toFloat())
            genericBuilder.setRoundingParams(rounding)
                    .setPressedStateOverlay(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.pressed_bg)))
                    .setPlaceholderImage(R.drawable.occupy2, ScalingUtils.ScaleType.CENTER_CROP)
                    .setBackground(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.placeholder_bg)))
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)

            iconView.hierarchy = genericBuilder.build()

            val layoutParams = LinearLayout.LayoutParams(24f.toPx(), 24f.toPx())
            iconView.layoutParams = layoutParams

            if (index != 0) {
                // The params object was already attached to iconView above, so changing its margin
                // here still takes effect.
                layoutParams.leftMargin = (-8f).toPx()
            }

            ImageUtils.displayImage(iconView, moderator.icon)
            iconView.setOnClickListener {
                MtaHelper.onEvent("论坛详情", "顶部区域", "版主头像")
                requireContext().startActivity(ModeratorListActivity.getIntent(requireContext(), forumDetail?.id
                        ?: "", mEntrance, "论坛详情"))
            }

            binding.avatarList.addView(iconView)
        }
    }

    /**
     * Builds one row per option and highlights the row equal to sortText. The transparent
     * background together with outside touch lets a tap outside dismiss the popup. The arrow is
     * turned 180° while the popup is open and reset in the dismiss listener, which runs whether
     * the popup closes by selection or by an outside tap.
     */
    private fun showFilterPopupWindow(callback: (String) -> Unit) {
        val filterList = arrayListOf("最新发布", "最新回复")

        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(R.layout.forum_more_option, null)
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(0))
        window.isTouchable = true
        window.isFocusable = true
        window.isOutsideTouchable = true

        val container = view.findViewById<LinearLayout>(R.id.container)
        for (text in filterList) {
            val item = inflater.inflate(R.layout.forum_more_option_item, container, false)
            if (sortText == text) {
                (item as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
            } else {
                (item as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_999999))
            }

            container.addView(item)
            val hintText = item.findViewById<TextView>(R.id.hint_text)
            hintText.text = text
            item.setOnClickListener {
                callback(text)
                window.dismiss()
            }
        }

        window.setOnDismissListener {
            binding.filterArrow.rotation = 0f
        }
        binding.filterArrow.rotation = 180f

        window.showAsDropDown(binding.filterContainer)
    }

    /**
     * A full-width dialog anchored at the bottom. Both publish actions require login, then
     * checkBeforePost, then open an editor for this forum's id and name. The dialog closes only
     * once the editor is started, so a failed check leaves it open.
     */
    private fun showCommunityEditWindow() {
        val communityEditLayout = LayoutInflater.from(context).inflate(R.layout.community_edit_window, null)
        val width = resources.displayMetrics.widthPixels
        val params = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dialog = TrackableDialog(requireContext(), R.style.DialogWindowTransparent, "论坛详情", UserManager.getInstance().userInfoEntity?.name ?: "", null, "发布-空白", "发布-返回", false)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.community_publication_animation)
        dialog.setContentView(communityEditLayout, params)
        dialog.show()

        // 文章
        communityEditLayout.findViewById<View>(R.id.community_edit_article).setOnClickListener {
            context?.let {
                checkLogin(it, "论坛详情") {
                    checkBeforePost {
                        MtaHelper.onEvent("论坛详情", "发布", "发帖子")
                        startActivity(ArticleEditActivity.getIntent(requireContext(), CommunityEntity(forumDetail?.id
                                ?: "", forumDetail?.name ?: "")))
                        dialog.dismiss()
                    }
                }
            }
        }
        // 提问
        communityEditLayout.findViewById<View>(R.id.community_edit_question).setOnClickListener {
            context?.let {
                checkLogin(it, "论坛详情") {
                    checkBeforePost {
                        MtaHelper.onEvent("论坛详情", "发布", "提问")
                        startActivity(QuestionEditActivity.getIntent(requireContext(), CommunityEntity(forumDetail?.id
                                ?: "", forumDetail?.name ?: "")))
                        dialog.dismiss()
                    }
                }
            }
        }
        // 取消
        communityEditLayout.findViewById<View>(R.id.community_edit_close).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Shows or hides the publish button when other screens post these type strings; any other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBTypeChange) {
        when (status.getType()) {
            "EB_SHOW_QUESTION_BUTTON" -> setCommunityEditVisibility(View.VISIBLE)
            "EB_HIDE_QUESTION_BUTTON" -> setCommunityEditVisibility(View.GONE)
        }
    }

    private fun setCommunityEditVisibility(visibility: Int) {
        // Returning early keeps the enter or exit animation from replaying when the button is
        // already in the requested state.
        if (binding.communityEdit.visibility == visibility) {
            return
        }
        if (visibility == View.GONE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.button_anim_exit)
            binding.communityEdit.startAnimation(animation)
        } else {
            val animation = AnimationUtils.loadAnimation(context, R.anim.button_anim_enter)
            binding.communityEdit.startAnimation(animation)
        }
        binding.communityEdit.visibility = visibility
    }

    companion object
}
