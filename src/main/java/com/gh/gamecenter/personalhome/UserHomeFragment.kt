/*
 * Shows one user's personal home page: a header with avatar, name, follow state, badges and played
 * games, above a three-tab pager of comment, Q&A and video history. onCreate reads the "user_id"
 * and "path" arguments, builds three view models, starts the profile, badge and played-game loads,
 * then reacts to each LiveData. The first profile result builds the tabs, and later ones only
 * refresh the header. Many branches compare the viewed user id with the logged-in id to choose
 * owner controls (edit, background, recent visitor, claimable-badge tips) or visitor controls
 * (follow button, badge icon strip). Badge and game counts and the cached profile gathered by the
 * observers feed the share text in onViewClicked.
 */
package com.gh.gamecenter.personalhome

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.base.adapter.FragmentAdapter
import com.gh.base.fragment.BaseFragment_TabLayout
import com.gh.assistant.util.DialogUtils
import com.gh.assistant.util.PackageManager
import com.gh.common.constant.Constants
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SPUtils
import com.gh.common.util.ShareUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.dp
import com.gh.common.util.ifLogin
import com.gh.common.util.observe
import com.gh.common.util.setGone
import com.gh.common.util.setVisible
import com.gh.common.util.addPageSelectedListener
import com.gh.common.view.HorizontalItemDecoration
import com.gh.gamecenter.BuildConfig
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.R
import com.gh.gamecenter.UserInfoActivity
import com.gh.gamecenter.UserInfoEditActivity
import com.gh.gamecenter.databinding.FragmentHomeBinding
import com.gh.gamecenter.entity.BadgeEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.GameInstall
import com.gh.gamecenter.entity.MessageUnreadEntity
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.manager.PackagesManager
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.message.MessageUnreadViewModel
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.personalhome.background.PersonalityBackgroundActivity
import com.gh.gamecenter.personalhome.border.AvatarBorderActivity
import com.gh.gamecenter.personalhome.fans.FansActivity
import com.gh.gamecenter.personalhome.followers.FollowersActivity
import com.gh.gamecenter.personalhome.home.UserCommentHistoryFragment
import com.gh.gamecenter.personalhome.home.UserHistoryFragment
import com.gh.gamecenter.personalhome.home.UserHistoryViewModel
import com.gh.gamecenter.personalhome.home.UserVideoHistoryFragment
import com.gh.gamecenter.user.UserViewModel
import com.google.android.material.appbar.AppBarLayout
import com.fenrovio.assistant.HaloApp
import kotlinx.android.synthetic.main.fragment_home.*
import java.util.Locale

class UserHomeFragment : NormalFragment() {

    /**
     * Created in onCreateContentView; nullable, so every view access through it uses safe calls.
     */
    private var mHomeBinding: FragmentHomeBinding? = null
    private lateinit var mUserHomeViewModel: UserHomeViewModel
    private lateinit var mUserViewModel: UserViewModel
    private lateinit var mMessageUnreadViewModel: MessageUnreadViewModel
    /**
     * Assigned only when the mark-played dialog is shown to the owner.
     */
    private lateinit var mDialog: InstalledGameDialog
    /**
     * Replaced on every updateUserInfo call; onViewClicked checks isInitialized because share can
     * be tapped before any profile has arrived.
     */
    private lateinit var mPersonalEntity: PersonalEntity
    /**
     * Set from the badge list size; zero leaves the badge line out of the share text.
     */
    private var receivedBadgeCount = 0
    /**
     * Set from either the played-games list size or the server count, whichever observer fires
     * last.
     */
    private var playedGameCount = 0
    /**
     * Source path from the arguments, "" when absent; passed to the follower, fan and played-games
     * screens and used in image-viewer entrance strings.
     */
    private var path: String = ""

    override fun getLayoutId(): Int = 0

    override fun onCreateContentView(): View {
        // Inflated with no parent and attachToRoot false; the root becomes the fragment's content
        // view.
        mHomeBinding = DataBindingUtil.inflate(requireActivity().layoutInflater, com.gh.assistant.R.layout.fragment_home, null, false)
        return mHomeBinding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = arguments?.getString("path") ?: ""
        val userId = arguments?.getString("user_id") ?: ""

        // The factory receives the user id, so this view model is bound to the viewed user and
        // scoped to this fragment.
        mUserHomeViewModel = ViewModelProviders.of(this, UserHomeViewModel.Factory(HaloApp.getInstance().app, userId)).get(UserHomeViewModel::class.java)
        mUserViewModel = ViewModelProviders.of(this, UserViewModel.Factory(HaloApp.getInstance().app)).get(UserViewModel::class.java)
        mMessageUnreadViewModel = ViewModelProviders.of(this, null).get(MessageUnreadViewModel::class.java)

        // Loads start before the views exist; the observers registered below still get the latest
        // values once the fragment is started.
        mUserHomeViewModel.loadPersonalData()
        mUserHomeViewModel.loadBadges()
        mUserHomeViewModel.loadPlayedGames()
        mUserHomeViewModel.loadPlayedGamesCount()

        // The badge row starts visible only for the owner; for visitors the badges observer shows
        // or hides it.
        mHomeBinding?.userBadge?.setVisible(mUserHomeViewModel.userId == UserManager.getInstance().userId)
        observe(mUserHomeViewModel.personalData, this) {

            // A null adapter marks the first profile delivery. Only then is the content shown, the
            // tabs built and the entrance reported; later deliveries just redraw the header.
            if (viewpager.adapter == null) {
                container.visibility = View.VISIBLE
                reuse_no_connection.visibility = View.GONE
                // For the owner, locally cached user info overrides the profile; with no cached
                // info, icon, name and introduce become empty strings and border and background
                // become null.
                if (mUserHomeViewModel.userId == UserManager.getInstance().userId) {
                    val userInfoData = mUserViewModel.obsUserinfo?.value?.data
                    it.icon = userInfoData?.icon ?: ""
                    it.name = userInfoData?.name ?: ""
                    it.introduce = userInfoData?.introduce ?: ""
                    it.iconBorder = userInfoData?.iconBorder
                    it.background = userInfoData?.background
                }
                updateUserInfo(it)
                updateTab(it)
                reportEntrance(it.name)
            } else {
                updateUserInfo(it)
            }
        }

        // Feeds the share text and the badge summary.
        observe(mUserHomeViewModel.badges, this) {
            receivedBadgeCount = it.size
            if (it.isNotEmpty()) {
                mHomeBinding?.badgeTv?.text = String.format(Locale.CHINA, "%d枚徽章", it.size)
                // Only the first worn badge is shown and wired to the badge wall; the break stops
                // at it even when several have wear set.
                for (badgeEntity in it) {
                    if (badgeEntity.wear) {
                        ImageUtils.displayImage(mHomeBinding?.badgeIcon, badgeEntity.icon)
                        mHomeBinding?.badgeIcon?.setOnClickListener { _ ->
                            DirectUtils.directToBadgeWall(requireContext(), mUserHomeViewModel.userId, mUserHomeViewModel.personalData.value?.name ?: "", mUserHomeViewModel.personalData.value?.icon ?: "")
                        }
                        break
                    }
                }
            } else {
                // 没有获得过徽章
                mHomeBinding?.badgeTv?.text = "领取徽章"
            }
            // The owner's badge area is settled by the claimable-count observer below; visitors
            // get the icon strip right away when they have any badges.
            if (mUserHomeViewModel.userId == UserManager.getInstance().userId) {
                mUserHomeViewModel.loadAvailableBadgeCount()
            } else {
                mHomeBinding?.userBadgeTips?.visibility = View.VISIBLE
                if (it.isNotEmpty()) {
                    mHomeBinding?.userBadge?.visibility = View.VISIBLE
                    showBadgeIcons(it)
                } else {
                    mHomeBinding?.userBadge?.visibility = View.GONE
                }
            }
        }

        // Example: owner with no badges and 2 claimable gets an invisible list, which keeps its
        // space, and a tip naming 2. With badges, the list shows and the tip hides. With no badges
        // and 0 claimable, neither branch runs and the views stay as they were.
        observe(mUserHomeViewModel.availableBadgeCount, this) {
            mHomeBinding?.viewBadgeMessageTip?.setVisible(it > 0)
            if (mUserHomeViewModel.badges.value?.isEmpty() == true && it > 0) {
                mHomeBinding?.userBadgeList?.visibility = View.INVISIBLE
                mHomeBinding?.userBadgeTips?.visibility = View.VISIBLE
                mHomeBinding?.userBadgeTips?.text = "有${it}枚徽章可领取"
            } else if (mUserHomeViewModel.badges.value?.isNotEmpty() == true) {
                mHomeBinding?.userBadgeList?.visibility = View.VISIBLE
                mHomeBinding?.userBadgeTips?.visibility = View.GONE
                showBadgeIcons(mUserHomeViewModel.badges.value!!)
            }
        }

        // Hides the content and shows the no-connection view; tapping it repeats the profile and
        // played-game loads.
        observe(mUserHomeViewModel.networkError, this) { _ ->
            container.visibility = View.GONE
            reuse_no_connection.visibility = View.VISIBLE
            reuse_no_connection.setOnClickListener {
                mUserHomeViewModel.loadPersonalData()
                mUserHomeViewModel.loadPlayedGames()
                mUserHomeViewModel.loadPlayedGamesCount()
            }
            toast("网络异常")
        }

        // A non-empty list sets the count and fills the horizontal game strip; an empty or null
        // list leaves the strip untouched.
        mUserHomeViewModel.playedGames.observe(this, Observer { games ->
            if (games != null && games.isNotEmpty()) {
                playedGameCount = games.size
                updatePlayedGames(games)
            }
            // Installed packages are wrapped as GameInstall and mapped to game entities, so this
            // runs on every emission.
            val installedGames = PackagesManager.toGameEntityList(PackageManager.getInstalledList().map { GameInstall(it) }.toMutableList())
            val userMarkedPlayedGames = SPUtils.getBooleanOrDefault(Constants.SP_MARK_INSTALLED_GAME_USER_HOME, false)
            // The dialog asking to mark installed games as played appears only for the owner, only
            // while the stored flag is false, the played list is empty, and at least one installed
            // game is known.
            if (mUserHomeViewModel.userId == UserManager.getInstance().userId && !userMarkedPlayedGames && games.isNullOrEmpty() && installedGames.isNotEmpty()) {
                mDialog = InstalledGameDialog(requireContext(), installedGames, "个人主页详情", "标记玩过弹窗")
                mDialog.show()
                // After the user marks games, the played list and count are reloaded, so the strip
                // fills in.
                mDialog.setCallback {
                    mUserHomeViewModel.loadPlayedGames()
                    mUserHomeViewModel.loadPlayedGamesCount()
                }
            }
        })

        // The server count replaces the list-size count when it arrives later, so share text can
        // show more games than the strip holds.
        mUserHomeViewModel.playedGamesCount.observe(this, Observer {
            playedGameCount = it
        })

        observe(mMessageUnreadViewModel.liveData, this) {
            updateMessageUnread(it)
        }

        // Profile edits made elsewhere are copied into the current profile object in place and
        // redrawn; nothing happens if the profile has not loaded yet or the page belongs to
        // someone else.
        observe(mUserViewModel.editObsUserinfo, this) {
            it.data?.let { userInfoEntity ->
                if (mUserHomeViewModel.userId == UserManager.getInstance().userId) {
                    mUserHomeViewModel.personalData.value?.let { personEntity ->
                        personEntity.icon = userInfoEntity.icon ?: ""
                        personEntity.name = userInfoEntity.name ?: ""
                        personEntity.introduce = userInfoEntity.introduce
                        personEntity.iconBorder = userInfoEntity.iconBorder
                        personEntity.background = userInfoEntity.background
                        updateUserInfo(personEntity)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mHomeBinding?.let {
            // Toolbar height is 50dp plus the status bar height, with the status bar counted as 0
            // on API 19 and below.
            val statusBarHeight = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) 0 else DisplayUtils.getStatusBarHeight(resources)
            val layoutParams = it.toolbar.layoutParams
            layoutParams.height = DisplayUtils.dip2px(50F) + statusBarHeight
            it.toolbar.layoutParams = layoutParams
            // The toolbar stays transparent while the app bar offset is within the threshold and
            // takes the theme color once scrolled past it.
            it.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (Math.abs(verticalOffset) <= DisplayUtils.dip2px(240F - statusBarHeight)) {
                    it.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), com.gh.assistant.R.color.transparent))
                } else {
                    it.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), com.gh.assistant.R.color.theme))
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateTab(entity: PersonalEntity) {
        // A negative or missing "position" argument picks the first tab whose count is non-zero,
        // in comment, Q&A, video order. Example: gameComment 0, qaCount 3 gives index 1; all zero
        // gives 0.
        var index = arguments?.getInt("position", -1) ?: -1

        val count = entity.count
        if (index <= -1) {
            if (count.gameComment > 0) {
                index = 0
            } else if (count.qaCount > 0) {
                index = 1
            } else if (count.video > 0) {
                index = 2
            } else {
                index = 0
            }
        }

        // This is the tag format FragmentPagerAdapter gives its pages; reusing fragments already
        // in the child manager after recreation keeps duplicate pages from being added.
        val viewPagerHead = "android:switcher:${mHomeBinding?.viewpager?.id}:"
        val commentFragment = childFragmentManager.findFragmentByTag(viewPagerHead + 0) ?: UserCommentHistoryFragment.getInstance(mUserHomeViewModel.userId)
        val qaFragment = childFragmentManager.findFragmentByTag(viewPagerHead + 1) ?: UserHistoryFragment.getInstance(mUserHomeViewModel.userId, UserHistoryViewModel.SCENE.QUESTION_ANSWER, count)
        val videoFragment = childFragmentManager.findFragmentByTag(viewPagerHead + 2) ?: UserVideoHistoryFragment.getInstance(mUserHomeViewModel.userId, count)
        val fragments = listOf(commentFragment, qaFragment, videoFragment)
        val tips = listOf("游戏评论", "问答", "视频")
        val tipsCountNum = listOf(count.gameComment, count.qaCount, count.video)
        // A limit of 3 keeps all pages alive while switching tabs.
        viewpager.offscreenPageLimit = fragments.size
        viewpager.adapter = FragmentAdapter(childFragmentManager, fragments, tips)
        viewpager.currentItem = index
        // Positions index into tips, so fragments, tips and tipsCountNum must keep the same length
        // and order.
        viewpager.addPageSelectedListener { position ->
            MtaHelper.onEvent("个人主页详情", "个人主页详情", tips[position])
        }
        tabLayout.setupWithViewPager(viewpager)
        tabIndicator.setupWithTabLayout(tabLayout)
        tabIndicator.setupWithViewPager(viewpager)
        tabIndicator.setIndicatorWidth(20)
        // Custom views replace the default tab labels, showing each title with its count.
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.customView = createTabView(tips[i], tipsCountNum[i])
        }

        // Styles the tabs for the initially selected index, since the page listener only reports
        // later changes.
        BaseFragment_TabLayout.updateTabStyle(tabLayout, viewpager.currentItem)
    }

    private fun createTabView(tips: String, count: Int): View {
        // Inflated from the application's base context with no parent.
        val view = LayoutInflater.from(HaloApp.getInstance().app.baseContext).inflate(com.gh.assistant.R.layout.tab_item_user_home, null)
        val tabTitle = view.findViewById<View>(R.id.tab_title)
        val tabCount = view.findViewById<TextView>(R.id.tab_count)
        // The title is set only when the layout provides a CheckedTextView.
        if (tabTitle is CheckedTextView) {
            tabTitle.text = tips
        }
        // Zero shows an empty count; 12 shows "12".
        tabCount.text = if (count == 0) "" else count.toString()
        return view
    }

    private fun updatePlayedGames(games: List<GameEntity>) {
        // 查看更多
        checkMoreTv.setGone(games.size <= 3)
        checkMoreTv.setOnClickListener {
            MtaHelper.onEvent("个人主页详情", "个人主页详情", "查看更多")
            DirectUtils.directToPlayedGames(checkMoreTv.context, mUserHomeViewModel.userId, mEntrance, path)
        }
        // 游戏列表
        val playedGameAdapter = UserHomePlayedGameAdapter(games)
        playedGameContainer.visibility = View.VISIBLE
        playedGameRecyclerView.adapter = playedGameAdapter
        playedGameRecyclerView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The decoration gets a 24 spacing value and the game count.
        playedGameRecyclerView.addItemDecoration(
                HorizontalItemDecoration(requireContext(), 24, games.size, true))
        playedGameAdapter.notifyDataSetChanged()
    }

    /**
     * Sends the same name-and-id label twice: once under the source path and once under a fixed
     * position-agnostic key.
     */
    private fun reportEntrance(userName: String) {
        MtaHelper.onEvent("个人主页", path, StringUtils.combineTwoString(userName, mUserHomeViewModel.userId))
        MtaHelper.onEvent("个人主页", "不区分位置", StringUtils.combineTwoString(userName, mUserHomeViewModel.userId))
    }

    private fun updateMessageUnread(entity: MessageUnreadEntity) {
        // Unread counts are bound only on the owner's own page; the fan badge hides at zero.
        if (mUserHomeViewModel.userId == UserManager.getInstance().userId) {
            mHomeBinding?.setMessageUnread(entity)
            mHomeBinding?.userFansUnreadTv?.setGone(entity.fans == 0)
        }
    }

    private fun updateUserInfo(b: PersonalEntity) {
        mHomeBinding?.let {
            with(it) {
                // Stored so the share, icon-dialog and badge-container handlers can read the
                // latest profile at click time.
                mPersonalEntity = b
                setPersonal(b)
                userIcon.display(b.iconBorder?.url, b.icon, b.auth?.icon)
                // Visitors get a follow button whose label follows isFollower; the owner gets
                // edit, background and recent-visitor controls instead.
                if (mUserHomeViewModel.userId != UserManager.getInstance().userId) {
                    userFansUnreadTv.visibility = View.GONE
                    userConcernBtn.visibility = View.VISIBLE
                    userConcernBtn.setText(if (b.me.isFollower) com.gh.assistant.R.string.concerned else com.gh.assistant.R.string.concern)
                } else {
                    userEditBtn.visibility = View.VISIBLE
                    userChangeBgBtn.visibility = View.VISIBLE
                    recentVisitContainer.visibility = View.VISIBLE

                    recentVisitIcon.setOnClickListener {
                        DirectUtils.directToHomeActivity(requireContext(), b.lastVisitor?.id, "个人主页-最近来访")
                    }

                    userChangeBgBtn.setOnClickListener {
                        startActivity(PersonalityBackgroundActivity.getIntent(requireContext()))
                    }

                    userIntroduceTv.setOnClickListener {
                        val personalIntroduction = "introduce"
                        startActivity(UserInfoEditActivity.createIntent(context, personalIntroduction))
                    }
                }
                userBadgeTitle.text = if (mUserHomeViewModel.userId == UserManager.getInstance().userId) "我的徽章" else "TA的徽章"

                // The background viewer is wired only when the profile has a background URL.
                if (b.background?.url != null) {
                    userBackground.setOnClickListener {
                        startActivity(ImageViewerActivity.newIntent(requireContext(), arrayListOf(b.background!!.url), 0, "$mEntrance+($path)"))
                    }
                }

                iconDialogBtn.setOnClickListener {
                    DialogUtils.showImageDialog(requireContext(), mPersonalEntity.icon)
                }

                badgeContainer.setOnClickListener {
                    DirectUtils.directToBadgeWall(requireContext(), mPersonalEntity.id, mPersonalEntity.name, mPersonalEntity.icon)
                }

                // The owner's avatar opens border selection; a visitor's opens the avatar in the
                // image viewer.
                userIcon.setOnClickListener {
                    if (mUserHomeViewModel.userId == UserManager.getInstance().userId) {
                        MtaHelper.onEvent("个人主页详情", "个人主页详情", "头像")
                        startActivity(AvatarBorderActivity.createIntent(requireContext()))
                    } else {
                        startActivity(ImageViewerActivity.newIntent(requireContext(), arrayListOf(b.icon), 0, "$mEntrance+($path)"))
                    }
                }

                userFollowerContainer.setOnClickListener {
                    MtaHelper.onEvent("个人主页详情", "个人主页详情", "关注数")
                    startActivity(FollowersActivity.getIntent(requireContext(), mUserHomeViewModel.userId, mEntrance, path))
                }

                userFansContainer.setOnClickListener {
                    MtaHelper.onEvent("个人主页详情", "个人主页详情", "粉丝数")
                    requireContext().startActivity(FansActivity.getIntent(requireContext(), mUserHomeViewModel.userId, mEntrance, path))
                }

                userInfoContainer.setOnClickListener { _ ->
                    if (mUserHomeViewModel.userId == UserManager.getInstance().userId) {
                        requireContext().startActivity(UserInfoActivity.createIntent(requireContext()))
                    }
                }

                userEditBtn.setOnClickListener {
                    MtaHelper.onEvent("个人主页详情", "个人主页详情", "编辑按钮")
                    requireContext().startActivity(UserInfoActivity.createIntent(requireContext()))
                }

                // Requires login first. An existing follow asks for confirmation before unFollow;
                // otherwise follow runs at once.
                userConcernBtn.setOnClickListener {
                    ifLogin("个人主页-关注-[关注]") {
                        MtaHelper.onEvent("个人主页详情", "个人主页详情", "关注按钮")
                        if (b.me.isFollower) {
                            DialogUtils.showAlertDialog(requireContext(), "取消关注", "确定要取消关注 ${b.name} 吗？", "确定取消", "暂不取消", DialogUtils.ConfirmListener { mUserHomeViewModel.unFollow() }, null)
                        } else {
                            mUserHomeViewModel.follow()
                        }
                    }
                }

                // Sends three analytics events, labelled by owner or visitor, then opens the badge
                // wall with the page's name and icon.
                userBadge.setOnClickListener {
                    MtaHelper.onEvent("个人主页详情", "个人主页详情", if (mUserHomeViewModel.userId == UserManager.getInstance().userId) "我的徽章" else "TA的徽章")
                    MtaHelper.onEvent("进入徽章墙_用户记录", "${if (mUserHomeViewModel.userId == UserManager.getInstance().userId) "个人主页-我的徽章" else "个人主页-Ta的徽章"}", "${mUserHomeViewModel.personalData.value?.name}（${mUserHomeViewModel.userId}）")
                    MtaHelper.onEvent("徽章中心", "进入徽章中心", if (mUserHomeViewModel.userId != UserManager.getInstance().userId) "个人主页-Ta的徽章" else "个人主页-我的徽章")
                    DirectUtils.directToBadgeWall(requireContext(), mUserHomeViewModel.userId, mUserHomeViewModel.personalData.value?.name ?: "", mUserHomeViewModel.personalData.value?.icon ?: "")
                }
            }
        }
    }

    /**
     * Clears the strip and adds at most six 24dp icons with 2dp side margins; nine badges yield
     * six icons.
     */
    private fun showBadgeIcons(badgeList: List<BadgeEntity>) {
        mHomeBinding?.userBadgeList?.removeAllViews()
        for (badgeEntity in badgeList.take(6)) {
            val badgeIcon = SimpleDraweeView(context)
            val layoutParams = LinearLayout.LayoutParams(24F.dp(), 24F.dp())
            layoutParams.setMargins(2F.dp(), 0, 2F.dp(), 0)
            badgeIcon.layoutParams = layoutParams
            ImageUtils.displayImage(badgeIcon, badgeEntity.icon)
            mHomeBinding?.userBadgeList?.addView(badgeIcon)
        }
    }

    /**
     * Back closes the host activity; share builds a page link and text from the gathered counts.
     */
    @OnClick(R.id.iv_back, R.id.iv_share)
    fun onViewClicked(v: View) {
        when (v.id) {
            R.id.iv_back -> requireActivity().finish()
            R.id.iv_share -> {
                // Each count line is omitted at zero. Example: 5 games and 0 badges gives only the
                // game line followed by the slogan.
                val gameNum = if (playedGameCount == 0) "" else "好燃~ 玩过 $playedGameCount 款游戏\n"
                val badgeNum = if (receivedBadgeCount == 0) "" else "给力~ 已领取 $receivedBadgeCount 枚徽章\n"
                val shareText = gameNum + badgeNum + "要好玩，上星云"
                // Sharing does nothing until a profile has been stored. The link root depends on
                // whether the build flavor is "publish", and the user id is appended as a query.
                if (this::mPersonalEntity.isInitialized) {
                    val rootUrl = if (BuildConfig.FLAVOR == "publish") "https://static-web.example/userhome/index.html#/"
                    else "https://static-web.example/userhome-dev/index.html#/"
                    val shareUrl = rootUrl + "?user=" + mPersonalEntity.id
                    ShareUtils.getInstance(requireContext()).showShareWindows(requireActivity() as Activity,
                            mHomeBinding?.root,
                            shareUrl, mPersonalEntity.icon, "【推荐】来自星云盒子的" + mPersonalEntity.name, shareText, ShareUtils.ShareEntrance.userHome, mPersonalEntity.id)
                }
            }
        }
    }
}
