/*
 * Shows one community answer and lets the reader act on it. AnswerDetailViewModel loads the
 * answer, and observers registered in onCreate react to each LiveData result; bindEntity then
 * redraws the question header, author row, follow button, rich-text body and bottom bar. It runs
 * again whenever a returning screen changes the entity. Pulling down or up moves to the previous
 * or next answer through the activity-scoped AnswerDetailContainerViewModel, whose ordered id list
 * decides which direction is open. Reading time is paused and resumed with visibility and reported
 * before switching answers or destroying the view. JavaScript bridges collect the page's image
 * URLs and open the image viewer, and onStart applies the viewed indexes the viewer returns.
 */
package com.gh.gamecenter.qa.answer.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.AppExecutor
import com.gh.common.TimeElapsedHelper
import com.gh.assistant.util.DialogUtils
import com.gh.common.util.DataUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NewsUtils
import com.gh.common.util.NumberUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.ShareUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.colorOf
import com.gh.common.util.debounceClick
import com.gh.common.util.dpToPx
import com.gh.common.util.ifLogin
import com.gh.common.util.isReleaseChannel
import com.gh.common.util.observeValue
import com.gh.common.util.onAnimationEnd
import com.gh.common.util.resString
import com.gh.common.util.setVisibleIf
import com.gh.common.util.trackClick
import com.gh.common.util.truncate
import com.gh.common.view.DrawableView
import com.gh.common.view.ExpandAndCloseTextView
import com.gh.common.view.RichEditor
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.R
import com.gh.gamecenter.databinding.FragmentAnswerDetailBinding
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.MenuItemEntity
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.entity.UserEntity
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.qa.answer.edit.AnswerEditActivity
import com.gh.gamecenter.qa.comment.CommentActivity
import com.gh.gamecenter.qa.editor.OnLinkClickListener
import com.gh.gamecenter.qa.entity.AnswerDetailEntity
import com.gh.gamecenter.qa.entity.CommunityVideoEntity
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.gh.gamecenter.video.VideoVerifyItemViewHolder
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel
import com.fenrovio.assistant.HaloApp
import com.lightgame.utils.Utils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Needs an "answerId" argument to load anything. It is designed to sit beside sibling answer pages
 * that share one AnswerDetailContainerViewModel in the host activity.
 */
class AnswerDetailFragment : NormalFragment() {

    /**
     * Fragment-scoped. Many handlers below read answerDetailEntity with !!, so they assume a load
     * has already succeeded.
     */
    lateinit var viewModel: AnswerDetailViewModel

    /**
     * Empty when the argument is missing. It is compared with the container's id list to enable
     * paging, and with ids returned from editing.
     */
    private var answerId = ""
    /**
     * One-shot flag. bindEntity clears it after auto-clicking the comment icon, so later rebinds
     * do not reopen the comment screen.
     */
    private var showAnswerComment = false
    private var isRecommendsContents = false
    /**
     * Indexes into answersImages. The image viewer result (request 921) replaces the whole set,
     * and onStart consumes it and then clears it.
     */
    private var viewedImages = HashSet<Int>()
    /**
     * Filled by JsInterface.imageArr in the order the page reports images, stored without query
     * strings and without duplicates. Positions matter, because viewedImages and imageClick both
     * refer to images by index here.
     */
    private val answersImages = ArrayList<String>()

    /**
     * Shown when a load returns no entity. Clicking it hides it and retries the load.
     */
    @BindView(R.id.reuse_no_connection)
    lateinit var mNoConn: View
    @BindView(R.id.reuse_none_data)
    lateinit var mNoData: View
    @BindView(R.id.reuse_tv_none_data)
    lateinit var mNoDataTv: TextView
    @BindView(R.id.questionsdetail_item_des)
    lateinit var mQuestionsDescTv: ExpandAndCloseTextView
    @BindView(R.id.question_container)
    lateinit var mQuestionContent: View
    @BindView(R.id.video_status)
    lateinit var mVideoStatus: TextView
    @BindView(R.id.video_duration)
    lateinit var mVideoDuration: TextView
    /**
     * First media slot. It shows the question's video poster when a video exists, otherwise the
     * first question image.
     */
    @BindView(R.id.questionsdetail_item_pic1)
    lateinit var mPic1: SimpleDraweeView
    @BindView(R.id.questionsdetail_item_pic2)
    lateinit var mPic2: SimpleDraweeView
    @BindView(R.id.questionsdetail_item_pic3)
    lateinit var mPic3: SimpleDraweeView
    /**
     * Together with mPic3Mask, overlays a "+N" count on the third slot when there are more than
     * three media items.
     */
    @BindView(R.id.questiondetail_item_pic3_desc)
    lateinit var mPic3Desc: TextView
    @BindView(R.id.questiondetail_item_pic3_mask)
    lateinit var mPic3Mask: View
    @BindView(R.id.questionsdetail_item_picll)
    lateinit var mImgLl: LinearLayout
    @BindView(R.id.video_play)
    lateinit var mVideoPlay: View

    /**
     * Returns 0 here; the content view is inflated in onCreateContentView instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Read from the "data" argument and used only when reporting reading time.
     */
    private var specialColumn: SpecialColumn? = null
    /**
     * Created paused in onCreate, so no time counts until setUserVisibleHint resumes it. It is
     * stopped after each report.
     */
    private var timeElapsedHelper: TimeElapsedHelper? = null

    private var refreshHeader: AnswerDetailRefreshHeader? = null
    private var refreshFooter: AnswerDetailRefreshFooter? = null

    /**
     * Combined with isResumed in isFragmentActive, which gates the toolbar menu and the
     * more-actions popup.
     */
    private var isUserVisible = false
    /**
     * Set by updateMeActions. 1 means the viewer owns this answer, 2 means the viewer answered but
     * this answer is someone else's, 3 means no answer and no draft, 4 means a draft exists. The
     * initial 0 matches no branch, so the status button does nothing before the first bind.
     */
    private var answerState = 0
    /**
     * Placeholder over the answer list until the first response arrives. The retry click shows it
     * again.
     */
    private var skeletonScreen: SkeletonScreen? = null

    /**
     * Nullable argument. reportTimeElapsed substitutes "" when it is null.
     */
    private var path: String? = ""

    private lateinit var mBinding: FragmentAnswerDetailBinding
    /**
     * Shared by every answer page of the host activity. It supplies the ordered answer ids and the
     * previous/next loading.
     */
    private lateinit var containerViewModel: AnswerDetailContainerViewModel

    /**
     * Order matters here. The view models come first so the observers can attach before loadData
     * is called. initRefreshLayout runs last, because setupRefreshListeners compares the just-read
     * answerId with the container's ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this)[AnswerDetailViewModel::class.java]
        containerViewModel = ViewModelProviders.of(requireActivity())[AnswerDetailContainerViewModel::class.java]
        initObservers()

        arguments?.let {
            answerId = it.getString("answerId") ?: ""
            showAnswerComment = it.getBoolean("showAnswerComment", false)
            isRecommendsContents = it.getBoolean("isRecommendsContents", false)
            path = it.getString("path")

            specialColumn = it.getParcelable("data")

            // Loading starts only when arguments exist; without them the page stays on the
            // skeleton.
            viewModel.loadData(answerId, entrance)
        }

        // The editor only displays the answer, so user input is turned off.
        mBinding.richEditor.setInputEnabled(false)
        mBinding.richEditor.setPadding(20, 15, 20, 15)
        // Paused right after creation, so time is counted only while the page is resumed and
        // visible.
        timeElapsedHelper = TimeElapsedHelper(this)
        timeElapsedHelper?.pause()

        initRefreshLayout()
    }

    /**
     * The two interfaces are registered under the names the page's scripts call: "imagelistener"
     * for image clicks and image collection, "OnLinkClickListener" for tapped HTML links.
     */
    @SuppressLint("AddJavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // 注入js方法供页面调用
        mBinding.richEditor.addJavascriptInterface(JsInterface(), "imagelistener")
        // 注入js方法供页面调用;处理html标签的点击事件
        mBinding.richEditor.addJavascriptInterface(OnLinkClickListener(requireContext(), entrance, "回答详情"), "OnLinkClickListener")

        // The skeleton shows at once and is hidden by the mEntityData observer whether or not the
        // load succeeded.
        skeletonScreen = Skeleton.bind(mBinding.mAnswerDetailRv)
                .load(R.layout.fragment_answer_detail_skeleton)
                .shimmer(false)
                .show() as SkeletonScreen

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Default title. The scroll listener set in bindEntity swaps it for the question title and
        // back.
        setToolbarTitle(getString(R.string.answer_detail_title))
    }

    /**
     * Runs when returning from the image viewer. If every collected image was viewed, all
     * placeholders are replaced in one call. Otherwise each viewed index is mapped to its URL. For
     * example, with 5 images and viewedImages {0, 3}, only the URLs at indexes 0 and 3 are
     * replaced.
     */
    override fun onStart() {
        super.onStart()
        if (answersImages.size > 0) {
            if (viewedImages.size == answersImages.size) {
                mBinding.richEditor.replaceAllDfImage()
            } else {
                for (it in viewedImages) {
                    val url = answersImages[it]
                    mBinding.richEditor.replaceDfImageByUrl(url)
                }
            }

            // Cleared so a later onStart without a new viewer result does not replace the same
            // images again.
            viewedImages.clear()
        }

    }

    /**
     * The timer is toggled only while resumed; a visibility change while paused only updates the
     * flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        if (!isVisibleToUser && isResumed) {
            timeElapsedHelper?.pause()
        } else if (isVisibleToUser && isResumed) {
            timeElapsedHelper?.resume()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sends the accumulated reading time for the current answer before the view goes away.
        reportTimeElapsed()
    }

    override fun onCreateContentView(): View {
        // Inflated without a parent; the binding's root becomes the fragment content.
        mBinding = FragmentAnswerDetailBinding.bind(layoutInflater.inflate(R.layout.fragment_answer_detail, null, false))
        return mBinding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every handled result needs the returned Intent, and the activity is needed to forward
        // results.
        if (data == null || activity == null) return
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 100 comes back from editing (editAnswer) and from opening the viewer's own
                // answer in a new detail screen; 101 comes back from writing a new answer.
                100, 101 -> {
                    // The content is replaced only for 100 and only when the returned id matches
                    // this page. A 100 result for the viewer's other answer therefore leaves this
                    // body untouched.
                    if (viewModel.answerDetailEntity != null && requestCode == 100 && answerId == data.getStringExtra("answerId")) {
                        viewModel.answerDetailEntity?.content = data.getStringExtra("answerContent") ?: ""

                        mBinding.answerDetailEntity = viewModel.answerDetailEntity
                    }
                    // Both codes pass the result on to the host activity, so the screen that
                    // opened it also learns of the change.
                    activity?.setResult(Activity.RESULT_OK, data)
                }

                921 -> {
                    // The viewer returns the set of image indexes it displayed. onStart, which
                    // follows the return, swaps those placeholders for the real images.
                    viewedImages = data.extras?.get("viewed_image") as HashSet<Int>
                }

                // Comment screen result, started from the activity in openComment. A returned
                // count of 0 is ignored, so the label is left as it was.
                8123 -> {
                    val commentCount = data.getIntExtra("comment_count", 0)
                    if (commentCount != 0) {
                        viewModel.answerDetailEntity?.let { it.commentCount = commentCount }
                        mBinding.bottomController.tvCommentCount.text = String.format("评论 %s", NumberUtils.formatCount(viewModel.answerDetailEntity?.commentCount
                                ?: 0))
                        // Extra logging only when the page was entered from the launch dialog.
                        if ("(启动弹窗)" == this.entrance) {
                            LogUtils.logLaunchDialogComment()
                        }
                    }

                }

                // The question screen (opened from the title with request 102) returns the
                // question possibly edited. Title and description are copied into the entity and
                // the whole page is rebound.
                102 -> {
                    val questionsDetailEntity = data.getParcelableExtra<QuestionsDetailEntity>(QuestionsDetailEntity::class.java.simpleName)

                    viewModel.answerDetailEntity?.question?.let { it.title = questionsDetailEntity.title ?: "" }
                    viewModel.answerDetailEntity?.question?.let { it.description = questionsDetailEntity.description ?: "" }

                    mBinding.answerDetailEntity = viewModel.answerDetailEntity
                    viewModel.answerDetailEntity?.let {
                        bindEntity(viewModel.answerDetailEntity!!)
                    }

                }
            }
        }

    }

    private fun initObservers() {
        // The skeleton is hidden on every response. A response with no data shows the
        // no-connection view instead of the content.
        viewModel.mEntityData.observe(this, Observer { response ->
            skeletonScreen?.hide()
            val answerDetailEntity = response?.data
            if (answerDetailEntity != null) {
                mBinding.answerDetailEntity = answerDetailEntity
                bindEntity(answerDetailEntity)
            } else {
                mNoConn.visibility = View.VISIBLE
            }
        })

        // After the comment switch changes, the bottom bar is redrawn from the entity's current
        // commentable flag and count.
        viewModel.mCommentableData.observeValue(this) {
            viewModel.answerDetailEntity?.let { updateCommentText(it.commentable, it.commentCount) }
        }

        // Following an answer is shown as collecting it. true and false get their own toast before
        // the icon and text update.
        viewModel.mFollowAnswerData.observeValue(this) { isFollowed ->
            when (isFollowed) {
                true -> toast(R.string.collection_success)
                false -> toast(R.string.collection_cancel)
            }
            updateCollectView(isFollowed)
        }
        // The follow hint needs the entity's "me" data, so a download-info update that arrives
        // before the answer loads is ignored.
        viewModel.mDownloadInfoLiveData.observe(this, Observer {
            if (viewModel.answerDetailEntity != null) {
                updateFollowHintView()
            }
        })

        // A null value is skipped. true shows the followed state and hides the hint; false
        // restores the follow button.
        viewModel.mConcernLiveData.observe(this, Observer { isFollowed ->
            if (isFollowed == null) {
                return@Observer
            }
            when {
                isFollowed -> {
                    toast(R.string.concern_success)
                    updateFollowButton(true)
                    mBinding.followHintTv.visibility = View.GONE
                }

                else -> {
                    updateFollowButton(false)
                }
            }
        })

        // Only a true result reacts. With foldAnswer permission 0 the request only went to review,
        // so the page stays. Otherwise the fold took effect: the activity sets result code 9528
        // and finishes.
        viewModel.mFoldAnswerLiveData.observeValue(this) {
            if (it)
                if (viewModel.answerDetailEntity!!.me.moderatorPermissions.foldAnswer == 0) {
                    toast("提交成功")
                } else {
                    toast("操作成功")
                    requireActivity().setResult(9528, null)
                    requireActivity().finish()
                }
        }

        // Same permission split as folding, but the activity finishes after any successful
        // request. With immediate permission, a reload is started and result 9528 is set first.
        viewModel.mHideContentLiveData.observeValue(this) {
            if (it) {
                if (viewModel.answerDetailEntity!!.me.moderatorPermissions.hideAnswer == 0) {
                    toast("提交成功")
                } else {
                    toast("操作成功")
                    viewModel.loadData(answerId, entrance)
                    requireActivity().setResult(9528, null)
                }
                requireActivity().finish()
            }
        }

        // With highlight permission 0 the page stays after the review toast; otherwise the
        // activity finishes without setting a result.
        viewModel.mHighlightAnswerLiveData.observeValue(this) {
            if (it) {
                if (viewModel.answerDetailEntity!!.me.moderatorPermissions.highlightAnswer == 0) {
                    toast("提交成功")
                } else {
                    toast("操作成功")
                    requireActivity().finish()
                }

            }
        }

        // Opposing also resets the like view to not-liked, keeping the entity's current vote
        // count. Cancelling only changes the toast and icon.
        viewModel.mUnlikeAnswerLiveData.observeValue(this) {
            if (it) {
                toast("已反对")
                val answerDetailEntity = viewModel.answerDetailEntity!!
                updateLikeView(false, answerDetailEntity.vote)
            } else {
                toast("取消反对")
            }
            updateOpposeIcon(it)
        }
    }

    /**
     * answerState is computed from the view model's entity, while the follow button uses the
     * passed me. bindEntity passes that same entity's me, so both agree.
     */
    private fun updateMeActions(me: MeEntity) {
        // For example, a non-empty myAnswerId with isContentOwner gives 1, and an empty myAnswerId
        // with hasDraft gives 4.
        answerState = when {
            !TextUtils.isEmpty(viewModel.answerDetailEntity!!.me.myAnswerId) -> if (viewModel.answerDetailEntity!!.me.isContentOwner) 1 else 2
            else -> if (viewModel.answerDetailEntity!!.me.hasDraft) 4 else 3
        }

        when (answerState) {
            1 -> {
                mBinding.statusTv.setTextColor(colorOf(R.color.theme_font))
                DrawableView.setTextDrawable(mBinding.statusTv, R.drawable.community_question_edit_my_answer, "编辑回答")
            }
            2 -> {
                mBinding.statusTv.setTextColor(colorOf(R.color.text_999999))
                DrawableView.setTextDrawable(mBinding.statusTv, R.drawable.question_detail_myanswer_icon, "我的回答")
            }
            3 -> {
                mBinding.statusTv.setTextColor(colorOf(R.color.theme_font))
                DrawableView.setTextDrawable(mBinding.statusTv, R.drawable.community_question_edit_icon, "我来回答")
            }
            4 -> {
                mBinding.statusTv.setTextColor(colorOf(R.color.theme_font))
                DrawableView.setTextDrawable(mBinding.statusTv, R.drawable.community_question_edit_icon, "继续回答")
            }
        }
        // Content owners never see the follow button. For others, alpha is reset to 1 because
        // updateFollowButton(true) may have faded it to 0 earlier.
        if (me.isContentOwner) {
            mBinding.followTv.visibility = View.GONE
        } else {
            mBinding.followTv.isEnabled = true
            if (!me.isFollower) {
                mBinding.followTv.alpha = 1f
                mBinding.followTv.visibility = View.VISIBLE
                updateFollowButton(false)
            } else {
                mBinding.followTv.visibility = View.GONE
            }
        }
    }

    /**
     * With comments closed the count is replaced by a fixed closed label in grey, and the closed
     * icon is shown.
     */
    private fun updateCommentText(commentable: Boolean, commentCount: Int) {
        if (commentable) {
            mBinding.bottomController.ivComment.setImageResource(R.drawable.community_content_detail_comment_open)
            mBinding.bottomController.tvCommentCount.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_242529))
            mBinding.bottomController.tvCommentCount.text = String.format("评论 %d", commentCount)
        } else {
            mBinding.bottomController.ivComment.setImageResource(R.drawable.community_content_detail_comment_close)
            mBinding.bottomController.tvCommentCount.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_b3b3b3))
            mBinding.bottomController.tvCommentCount.text = "评论已关闭"
        }
    }

    private fun initRefreshLayout() {
        refreshHeader = AnswerDetailRefreshHeader(requireContext())
        mBinding.mRefreshLayout.setRefreshHeader(refreshHeader!!)
        refreshFooter = AnswerDetailRefreshFooter(requireContext())
        mBinding.mRefreshLayout.setRefreshFooter(refreshFooter!!)
        // Zero rebound and no auto load-more mean a page change happens only on an explicit pull
        // past the threshold; the 0.6 drag rate makes the pull resist.
        mBinding.mRefreshLayout.setReboundDuration(0)
        mBinding.mRefreshLayout.setEnableAutoLoadMore(false)
        mBinding.mRefreshLayout.setDragRate(0.6f)

        setupRefreshListeners()
    }

    private fun setupRefreshListeners() {
        // The direction to previous answers opens only when this answer is not first in the
        // container list. With ids [a, b, c]: on b both directions open, on a only "next", on c
        // only "previous", and with an empty list neither.
        if (containerViewModel.getAnswerItemIds().isNotEmpty() && containerViewModel.getAnswerItemIds().first() != answerId) {
            refreshHeader?.pullingText = "下拉查看上一个回答"
            refreshHeader?.releaseText = "松开查看上一个回答"
            mBinding.mRefreshLayout.setOnRefreshListener {
                // Time is reported before the switch, because this page's answer stops being read.
                reportTimeElapsed()
                mBinding.mRefreshLayout.finishRefresh(0)
                containerViewModel.loadLastRecentAnswerDetail()
            }
        } else {
            refreshHeader?.pullingText = "不能向上翻页了"
            refreshHeader?.releaseText = "不能向上翻页了"
            // With no arrow and a "cannot page" label, the pull only finishes immediately.
            refreshHeader?.setArrowDrawable(null)
            mBinding.mRefreshLayout.setOnRefreshListener {
                mBinding.mRefreshLayout.finishRefresh(0)
            }
        }

        if (containerViewModel.getAnswerItemIds().isNotEmpty() && containerViewModel.getAnswerItemIds().last() != answerId) {
            // Shown only when a next answer exists; the dialog itself appears once per install.
            showDragHintDialog()
            refreshFooter?.pullingText = "上拉查看下一个回答"
            refreshFooter?.releaseText = "松开查看下一个回答"
            refreshFooter?.resetArrowDrawable()
            mBinding.mRefreshLayout.setOnLoadMoreListener {
                reportTimeElapsed()
                containerViewModel.loadNextRecentAnswerDetail()
                mBinding.mRefreshLayout.finishLoadMore(0)
                // Scrolls back to the top 300 ms after switching. The activity check skips this if
                // the screen closed in the meantime.
                AppExecutor.getInstance().executeWithDelay(Runnable {
                    if (activity != null && !requireActivity().isFinishing) {
                        mBinding.scrollView.scrollTo(0, 0)
                    }
                }, 300)
            }
        } else {
            refreshFooter?.pullingText = "不能向下翻页了"
            refreshFooter?.releaseText = "不能向下翻页了"
            refreshFooter?.setArrowDrawable(null)
            mBinding.mRefreshLayout.setOnLoadMoreListener {
                mBinding.mRefreshLayout.finishLoadMore(0)
            }
        }
    }

    /**
     * Only reported once an answer has loaded. The report is sent when there is no helper (elapsed
     * 0) or the helper's total is non-zero, so a zero total from a live helper is skipped. The
     * helper is stopped either way.
     */
    private fun reportTimeElapsed() {
        viewModel.answerDetailEntity?.let { answerDetailEntity ->
            if (timeElapsedHelper == null || timeElapsedHelper!!.getTotalElapsed() != 0) {
                val elapsed = timeElapsedHelper?.getTotalElapsed() ?: 0
                viewModel.reportTimeElapsed(answerId, answerDetailEntity, elapsed, entrance, path
                        ?: "", specialColumn)
            }
            timeElapsedHelper?.stop()
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.menu_more -> viewModel.answerDetailEntity?.let { showMoreDialog(it) }
            R.id.menu_question_and_answer -> {
                // The cache key that made this menu item visible in initToolbarMenu is removed
                // before opening the community.
                HaloApp.removeCache("game_detail_come_in")
                val community = viewModel.answerDetailEntity?.community

                MtaHelper.onEvent("进入问答", "回答详情", "${community?.name}+${StringUtils.combine(viewModel.answerDetailEntity?.content, viewModel.answerDetailEntity?.id)}")
                LogUtils.logCommunityEntry("回答详情-进入问答", community)

                DirectUtils.openCommunity(requireContext(), community?.id, entrance)

            }
        }
    }

    private fun updateFollowHintView() {
        // The hint shows only while the follow button is visible and the viewer is not the author.
        // It fades in over 750 ms and is hidden after 3 s if the screen is still open.
        if (mBinding.followTv.visibility == View.VISIBLE && !viewModel.answerDetailEntity!!.me.isContentOwner) {
            mBinding.followHintTv.visibility = View.VISIBLE
            mBinding.followHintTv.alpha = 0f
            mBinding.followHintTv.animate().alpha(1f).setDuration(750).start()
            AppExecutor.getInstance().executeWithDelay(Runnable {

                if (activity != null && !requireActivity().isFinishing) {
                    mBinding.followHintTv.visibility = View.GONE
                }
            }, 3000)

        }
    }

    private fun showMoreDialog(answerDetailEntity: AnswerDetailEntity) {
        // Skipped while the page is not both resumed and visible, since the anchor menu item
        // belongs to the shown page.
        if (!isFragmentActive()) return
        val view = LayoutInflater.from(context).inflate(R.layout.menu_answer_detail_more_new, null)
        val popupWindow = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // Measured unconstrained to learn its natural width, so the popup can be shifted left of
        // the menu button by that width plus 10.
        view.measure(0, 0)
        val width = view.measuredWidth
        val item = getToolbarMenuItem(R.id.menu_more)
        popupWindow.showAsDropDown(item.actionView, -width - 10, 10)
        val moreContainer = view.findViewById<LinearLayout>(R.id.container)

        val list = ArrayList<MenuItemEntity>()
        // Entries depend on the viewer. Home is always present. Complaint appears only for other
        // users' answers. Moderators get highlight and fold. The author gets a comment switch.
        // Moderators and the author get delete.
        list.add(MenuItemEntity("首页", R.drawable.menu_more_home))

        if (answerDetailEntity.user.id != UserManager.getInstance().userId) {
            list.add(MenuItemEntity("投诉", R.drawable.ic_menu_gamedetail_feedback))
        }

        if (answerDetailEntity.me.isModerator) {
            // A non-zero disabled icon makes createMenuItemView disable the row. Highlight is
            // clickable only for another user's answer that is not yet highlighted; an
            // already-highlighted answer or the viewer's own answer gets the disabled icon.
            val highlightResourceDisabled = if (!answerDetailEntity.isHighlighted) {
                if (answerDetailEntity.user.id != UserManager.getInstance().userId) 0 else R.drawable.menu_more_essence_unenable
            } else R.drawable.menu_more_essence_unenable
            list.add(MenuItemEntity("加精", R.drawable.menu_more_essence_enable, highlightResourceDisabled))
            list.add(MenuItemEntity("折叠", R.drawable.menu_more_fold))
        }

        if (answerDetailEntity.user.id == UserManager.getInstance().userId) {
            val commentTitle = "${if (answerDetailEntity.commentable) "关闭评论" else "恢复评论"}"
            val commentResource = "${if (answerDetailEntity.commentable) R.drawable.ic_close_comment else R.drawable.ic_open_comment}"
            list.add(MenuItemEntity(commentTitle, commentResource.toInt()))
        }

        if (answerDetailEntity.me.isModerator || answerDetailEntity.user.id == UserManager.getInstance().userId) {
            list.add(MenuItemEntity("删除", R.drawable.menu_more_delete))
        }

        // Rows keep list order, and the index decides the separator margin. Every click first
        // dismisses the popup, then dispatches on the row text.
        list.forEachIndexed { index, menuItemEntity ->
            val menuItemView = createMenuItemView(index, menuItemEntity)
            moreContainer.addView(menuItemView)
            menuItemView.setOnClickListener {
                popupWindow.dismiss()
                when (menuItemEntity.text) {
                    "加精" -> confirmHighlight(answerDetailEntity)
                    "折叠" -> confirmFold(answerDetailEntity)
                }
            }
        }

    }

    /**
     * 加精
     */
    private fun confirmHighlight(answerDetailEntity: AnswerDetailEntity) {
        // Repeats the owner and already-highlighted checks before asking. The confirmation text
        // says the request goes to review when highlightAnswer permission is 0, and takes effect
        // at once otherwise.
        when {
            answerDetailEntity.me.isContentOwner -> toast("不能加精自己的回答")
            answerDetailEntity.isHighlighted -> toast("回答已经加精")
            else -> {
                DialogUtils.showAlertDialog(requireContext(), "加精回答",
                        if (answerDetailEntity.me.moderatorPermissions.highlightAnswer == 0) "你的操作将提交给小编审核，确定提交吗？"
                        else "你的操作将立即生效，确定提交吗？（你的管理权限为：高级）", "确定", "取消", DialogUtils.ConfirmListener { viewModel.postHighlightAnswerPermission(answerId) }, null)
            }
        }

    }

    /**
     * 折叠回答
     */
    private fun confirmFold(answerDetailEntity: AnswerDetailEntity) {
        // fold is compared with true, so a null fold value counts as not folded. The dialog text
        // follows the same review-or-immediate split by foldAnswer permission.
        when {
            answerDetailEntity.fold == true -> Utils.toast(requireContext(), "回答已经折叠")
            else -> {
                DialogUtils.showAlertDialog(requireContext(), "折叠回答",
                        if (answerDetailEntity.me.moderatorPermissions.foldAnswer == 0) "你的操作将提交给小编审核，确定提交吗？"
                        else "你的操作将立即生效，确定提交吗？（你的管理权限为：高级）", "确定", "取消", DialogUtils.ConfirmListener { viewModel.postFoldAnswerPermission(answerId) }, null)
            }
        }
    }

    private fun createMenuItemView(index: Int, menuItemEntity: MenuItemEntity): View {
        val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.item_detail_more_menu, null, false)
        val iconIv = itemView.findViewById<ImageView>(R.id.iconIv)
        val actionNameTv = itemView.findViewById<TextView>(R.id.actionNameTv)

        // A positive disableIcon selects the disabled icon, grey text and a disabled row. 0 keeps
        // the normal icon and leaves the row clickable.
        iconIv.setImageDrawable(ContextCompat.getDrawable(requireContext(), if (menuItemEntity.disableIcon > 0) {
            menuItemEntity.disableIcon
        } else {
            menuItemEntity.normalIcon
        }))
        actionNameTv.setTextColor(ContextCompat.getColor(requireContext(), if (menuItemEntity.disableIcon > 0) R.color.text_999999 else R.color.text_333333))
        itemView.isEnabled = menuItemEntity.disableIcon == 0
        actionNameTv.text = menuItemEntity.text
        // Rows after the first get a 1 dp top margin as a divider; the first row keeps its
        // inflated parameters.
        if (index > 0) {
            val marginParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            marginParams.topMargin = dpToPx(1f)
            itemView.layoutParams = marginParams
        }
        return itemView
    }

    @OnClick(R.id.title_tv, R.id.status_tv, R.id.user_icon_iv, R.id.follow_tv, R.id.reuse_no_connection, R.id.answer_count_container,
            R.id.container_like, R.id.container_dislike, R.id.tv_collect, R.id.iv_collect, R.id.iv_comment, R.id.tv_comment_count, R.id.iv_share, R.id.tv_share,
            R.id.questionsdetail_item_pic1, R.id.questionsdetail_item_pic2, R.id.questionsdetail_item_pic3)
    override fun onClick(view: View) {
        // 1 when the question has at least one video. Video takes the first media slot, so image
        // indexes for slots 2 and 3 shift down by one. With a video, tapping slot 2 previews image
        // 0.
        val hasVideo = if (!viewModel.answerDetailEntity?.question?.videos.isNullOrEmpty()) 1 else 0
        when (view.id) {
            R.id.title_tv -> {
                val intent = QuestionsDetailActivity.getIntent(context, viewModel.answerDetailEntity?.question?.id, entrance, "回答详情")
                // Request 102 makes onActivityResult copy back an edited question title and
                // description.
                SyncDataBetweenPageHelper.startActivityForResult(this, intent, 102, 0)
            }
            R.id.follow_tv -> {
                trackClick(this, "回答详情-[关注]用户") {
                    // Sends a follow only while the button still reads the follow label. After
                    // success it reads "已关注", so repeated taps send nothing.
                    if (mBinding.followTv.text == "关注") {
                        viewModel.concernUser(viewModel.answerDetailEntity!!.user.id!!)
                    }
                }
            }
            R.id.status_tv -> {
                viewModel.answerDetailEntity?.let { answerDetailEntity ->
                    when (answerState) {
                        1 -> editAnswer(answerDetailEntity)
                        2 -> startActivityForResult(AnswerDetailActivity.getIntent(context, viewModel.answerDetailEntity!!.me.myAnswerId, entrance, "答案详情"), 100)
                        3 -> trackClick(this, "回答详情-[我来回答]") {
                            ifLogin("回答详情-[我来回答]") {
                                val questions = viewModel.answerDetailEntity!!.question
                                startActivityForResult(AnswerEditActivity.getIntent(requireContext(), questions, true, questions.communityName), 101)
                            }
                        }
                        4 -> trackClick(this, "回答详情-[继续回答]") {
                            ifLogin("回答详情-[继续回答]") {
                                val questions = viewModel.answerDetailEntity!!.question
                                startActivityForResult(AnswerEditActivity.getIntent(requireContext(), questions, true, questions.communityName), 101)
                            }
                        }
                    }
                }
            }
            R.id.user_icon_iv -> {
                DirectUtils.directToUserHome(requireContext(), viewModel.answerDetailEntity!!.user.id, 0, entrance, "回答详情")
            }
            R.id.answer_count_container -> {
                if (viewModel.answerDetailEntity != null) {
                    startActivity(QuestionsDetailActivity.getIntent(context, viewModel.answerDetailEntity!!.question.id, entrance, "回答详情"))
                }
            }
            R.id.tv_collect, R.id.iv_collect -> {
                trackClick(this, "回答详情-收藏") {
                    if (!viewModel.answerDetailEntity!!.me.isAnswerFavorite) {
                        viewModel.followAnswer(answerId)
                    } else {
                        viewModel.unFollowAnswer(answerId)
                    }
                }
            }
            R.id.container_like -> {
                debounceClick(R.id.container_like, 1000) {
                    trackClick(this, "回答详情-赞同") {
                        // With no entity loaded the tap is sent as an unvote. Launch-dialog
                        // logging and the community event are recorded only when voting.
                        if (viewModel.answerDetailEntity == null || viewModel.answerDetailEntity!!.me.isAnswerVoted) {
                            viewModel.unvoteAnswer(answerId)
                        } else {
                            viewModel.voteAnswer(answerId)
                            if ("(启动弹窗)" == this.entrance) {
                                LogUtils.logLaunchDialogVote()
                            }
                            DataUtils.onEvent(context, "答案点赞量_社区加位置", viewModel.answerDetailEntity?.community?.name, path)
                        }
                    }
                }
            }
            R.id.container_dislike -> {
                debounceClick(R.id.container_like, 1000) {
                    trackClick(this, "回答详情-反对") {
                        if (viewModel.answerDetailEntity!!.me.isAnswerOpposed) {
                            viewModel.unUnlikeAnswer(answerId)
                        } else {
                            viewModel.unlikeAnswer(answerId)
                        }
                    }
                }
            }
            R.id.iv_comment, R.id.tv_comment_count -> {
                // Comments open only when the author allows them. isFirst is true when there are
                // no comments yet.
                viewModel.answerDetailEntity?.let {
                    if (it.commentable) {
                        DataUtils.onEvent(context, "详情页面", "答案评论详情", it.content.truncate(30))
                        openComment(it.commentCount == 0)
                    } else {
                        toast("作者已关闭评论")
                    }
                }
            }
            R.id.iv_share, R.id.tv_share -> {
                share()
            }
            R.id.questionsdetail_item_pic1 -> {
                // Slot 1 means the video when one exists. A passed video opens video detail.
                // Pending videos, and failed ones seen by someone who is neither owner nor
                // moderator, show "under review", matching the status bindQuestion displays to
                // those viewers.
                val question = viewModel.answerDetailEntity?.question!!
                if (!question.videos.isNullOrEmpty()) {
                    val video = question.videos[0]
                    when {
                        video.status == "pass" -> DirectUtils.directToVideoDetail(requireContext(), video.id, VideoDetailContainerViewModel.Location.SINGLE_VIDEO.value, false, null, entrance, "回答详情", null)
                        video.status == "pending" || (!question.me.isContentOwner && !question.me.isModerator && video.status == "fail") -> toast("视频正在审核中")
                        video.status == "fail" -> toast("视频审核未通过")
                    }
                } else {
                    previewImage(view, 0)
                }

            }
            R.id.questionsdetail_item_pic2 -> previewImage(view, 1 - hasVideo)
            R.id.questionsdetail_item_pic3 -> previewImage(view, 2 - hasVideo)
            R.id.reuse_no_connection -> {
                mNoConn.visibility = View.GONE
                skeletonScreen?.show()
                // Retry hides the error view, brings back the skeleton and reloads the same
                // answer.
                viewModel.loadData(answerId, entrance)
            }
        }
    }

    private fun share() {
        // Uses the first collected answer image, or the app logo when the page reported none. The
        // summary is the editor's text, or a default when it is empty.
        val image = if (answersImages.size > 0) answersImages[0] else getString(R.string.share_ghzs_logo)
        val summarySharedContent = mBinding.richEditor.text
        val summary = if (TextUtils.isEmpty(summarySharedContent)) getString(R.string.ask_share_default_summary) else summarySharedContent
        val it = viewModel.answerDetailEntity ?: return
        // Release builds use a link with only the answer id; other builds also include the
        // question id.
        val url = if (isReleaseChannel()) getString(R.string.share_answers_url, answerId) else getString(R.string.share_answers_url_dev, it.question.id, answerId)
        ShareUtils.getInstance(context)
                .share(activity,
                        view,
                        url,
                        image,
                        getString(R.string.ask_share_answers_title, it.user.name, it.question.title, it.vote),
                        summary,
                        ShareUtils.ShareEntrance.answerNormal,
                        answerId)
    }

    private fun updateCollectView(collected: Boolean) {
        if (collected) {
            mBinding.bottomController.tvCollect.text = "已收藏"
            mBinding.bottomController.ivCollect.setImageResource(R.drawable.community_content_detail_collect_select)
            mBinding.bottomController.tvCollect.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
        } else {
            mBinding.bottomController.tvCollect.text = "收藏"
            mBinding.bottomController.ivCollect.setImageResource(R.drawable.community_content_detail_collect_unselect)
            mBinding.bottomController.tvCollect.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_242529))
        }
    }

    private fun previewImage(view: View, position: Int) {
        // The question's image list is required here. The requested position can exceed its size
        // because slot indexes shift with a video: with a video and one image, slot 3 asks for
        // position 1, so nothing opens.
        val images = viewModel.answerDetailEntity?.question?.images
        val list = ArrayList(images!!)
        // Only indexes below list.size are passed through to the viewer.
        if (position < list.size) {
            startActivity(ImageViewerActivity.newIntent(requireContext(), list, position, entrance + "+(回答详情)"))
        }
    }

    private fun openComment(isFirst: Boolean) {
        // Started from the host activity, so the 8123 result arrives at the activity's
        // onActivityResult.
        val intent = CommentActivity.getIntent(requireContext(), answerId, viewModel.answerDetailEntity?.commentCount ?: 0, isFirst)
        requireActivity().startActivityForResult(intent, 8123)
    }

    private fun editAnswer(answerDetailEntity: AnswerDetailEntity) {

        // Request 100 lets onActivityResult put the edited content into the entity and binding.
        startActivityForResult(AnswerEditActivity.getEditIntent(requireContext(), answerId, answerDetailEntity.question, answerDetailEntity.content, answerDetailEntity.community.name), 100)

    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    private fun bindEntity(answerDetailEntity: AnswerDetailEntity) {
        initToolbarMenu()
        showContentViews()

        bindUser(answerDetailEntity.user)
        updateMeActions(answerDetailEntity.me)

        bindQuestion(answerDetailEntity.question)

        updateOpposeIcon(answerDetailEntity.me.isAnswerOpposed)
        updateCollectView(answerDetailEntity.me.isAnswerFavorite)
        updateLikeView(answerDetailEntity.me.isAnswerVoted, answerDetailEntity.vote)
        updateCommentText(answerDetailEntity.commentable, answerDetailEntity.commentCount)

        // Equal publish and update times mean the answer was never edited, so the label shows the
        // publish time; otherwise it shows the last edit time.
        if (answerDetailEntity.publishTime == answerDetailEntity.updateTime) {
            mBinding.timeTv.text = String.format("发布于 %s", NewsUtils.formatTime(answerDetailEntity.publishTime))
        } else {
            mBinding.timeTv.text = String.format("编辑于 %s", NewsUtils.formatTime(answerDetailEntity.updateTime))
        }
        // Auto-opens comments once when the page was started to show them.
        if (showAnswerComment) {
            showAnswerComment = false
            mBinding.bottomController.ivComment.performClick()
        }
        mBinding.richEditor.clearFocus()

        // Once the scroll passes the top of the title container, the toolbar shows the question
        // title. A title longer than 10 characters becomes its first 10 plus "...", so a
        // 14-character title shows 10 characters and "...". Scrolling back restores the default
        // title.
        mBinding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            try {
                if (mBinding.scrollView.scrollY > mBinding.titleContainer.top) {
                    var title = answerDetailEntity.question.title
                    if (title != null) {
                        if (title.length > 10) {
                            title = title.substring(0, 10)
                            title = "$title..."
                        }
                    }
                    setToolbarTitle(title)
                } else {
                    setToolbarTitle(getString(R.string.answer_detail_title))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showContentViews() {
        // Clears the error view and reveals the bottom bar and scroll content that stay hidden
        // until data arrives.
        mNoConn.visibility = View.GONE
        mBinding.bottomController.containerControl.visibility = View.VISIBLE
        mBinding.scrollView.visibility = View.VISIBLE
    }


    /**
     * The status label appears only for a video that has not passed, and the duration label only
     * for a passed one.
     */
    @SuppressLint("SetTextI18n")
    private fun bindQuestion(questions: Questions) {
        // 封装视频和图片，有视频显示视频，无视频则显示图片
        val video: CommunityVideoEntity? =
                if (!questions.videos.isNullOrEmpty()) questions.videos[0]
                else null
        val hasVideo = if (video != null) 1 else 0
        setVisibleIf(mVideoPlay, video != null)
        setVisibleIf(mVideoStatus, video != null && video.status != "pass")
        setVisibleIf(mVideoDuration, video != null && video.status == "pass")
        if (video != null && video.status == "pass") {
            mVideoDuration.background = DrawableView.getOvalDrawable(R.color.black_alpha_80, 999f)
            mVideoDuration.text = video.duration
        } else {
            // Someone who is neither owner nor moderator sees a failed video as pending. With no
            // video the status is "".
            val videoStatus = if ((!questions.me.isContentOwner && !questions.me.isModerator) && video?.status == "fail") {
                "pending"
            } else video?.status ?: ""
            VideoVerifyItemViewHolder.setVideoStatus(mVideoStatus, videoStatus)
        }
        // A poster is shown only for a passed video; other states use the default poster.
        if (video != null) {
            if (video.status == "pass") {
                ImageUtils.displayImage(mPic1, video.poster)
            } else {
                mPic1.setImageResource(R.drawable.community_video_default_poster)
            }
        }

        // Each image goes to slot index = i + hasVideo, and only slots 0 to 2 are filled. With a
        // video and 4 images, pic2 shows image 0, pic3 shows image 1, and the overlay reads "+2"
        // (4 + 1 − 3). Images beyond the third slot are not displayed.
        val images = questions.images
        for (i in images.indices) {
            val index = i + hasVideo
            if (images.size > index - hasVideo) {
                when (index) {
                    0 -> ImageUtils.displayImage(mPic1, images[index - hasVideo])
                    1 -> ImageUtils.displayImage(mPic2, images[index - hasVideo])
                    2 -> {
                        ImageUtils.displayImage(mPic3, images[index - hasVideo])
                        if (images.size + hasVideo > 3) {
                            mPic3Mask.visibility = View.VISIBLE
                            mPic3Desc.visibility = View.VISIBLE
                            mPic3Desc.text = "+${images.size + hasVideo - 3}"
                        }
                    }
                }
            }
        }

        // The media row shows when there is at least one image or a video.
        if (images.size + hasVideo > 0) {
            mImgLl.visibility = View.VISIBLE
        } else {
            mImgLl.visibility = View.GONE
        }

        // The text view gets the screen width minus 40 dp to measure lines, and collapses to 3
        // lines.
        mQuestionsDescTv.visibility = if (questions.description.isNullOrEmpty()) View.GONE else {
            val dm = resources.displayMetrics
            mQuestionsDescTv.initWidth(dm.widthPixels - dpToPx(40f))
            mQuestionsDescTv.maxLines = 3
            mQuestionsDescTv.setOriginalText(questions.description)
            View.VISIBLE
        }

        mBinding.answerCountTv.text = String.format("查看全部%d个回答", questions.answerCount)

        // The question header is shown only on the answer that is first in the container's id
        // list.
        if (answerId == containerViewModel.getAnswerItemIds().first()) {
            mQuestionContent.visibility = View.VISIBLE
        } else {
            mQuestionContent.visibility = View.GONE
        }
    }

    private fun bindUser(it: UserEntity) {
        mBinding.usernameTv.text = it.name
        // Draws avatar, frame and auth icon together from the user entity.
        mBinding.userIconIv.display(it.border, it.icon, it.auth?.icon)

        if (it.badge != null) {
            mBinding.sdvUserBadge.visibility = View.VISIBLE
            mBinding.tvBadgeName.visibility = View.VISIBLE
            ImageUtils.displayImage(mBinding.sdvUserBadge, it.badge.icon)
            mBinding.tvBadgeName.text = it.badge.name

        } else {
            mBinding.sdvUserBadge.visibility = View.GONE
            mBinding.tvBadgeName.visibility = View.GONE
        }

        // The badge icon opens a badge dialog whose confirm action logs events and opens the
        // user's badge wall. Tapping the badge name forwards to this same click.
        mBinding.sdvUserBadge.setOnClickListener { _ ->
            DialogUtils.showBadgeDialog(requireContext(), it.badge, DialogUtils.ConfiremListener {
                MtaHelper.onEvent("进入徽章墙_用户记录", "回答详情", "${it.name}（${it.id}）")
                MtaHelper.onEvent("徽章中心", "进入徽章中心", "回答详情")
                DirectUtils.directToBadgeWall(requireContext(), it.id, it.name, it.icon)
            })
        }
        mBinding.tvBadgeName.setOnClickListener {
            mBinding.sdvUserBadge.performClick()
        }
    }

    private fun initToolbarMenu() {
        // Rebuilt on every bind, but only for the active page. The community item shows only when
        // the "game_detail_come_in" cache entry exists.
        if (isFragmentActive()) {
            clearToolbarMenu()
            setToolbarMenuRes(R.menu.menu_answer)
            getToolbarMenuItem(R.id.menu_question_and_answer).isVisible = HaloApp.getCache("game_detail_come_in", false) != null
        }
    }

    private fun isFragmentActive(): Boolean {
        // True only when the fragment is resumed and the host reports it as the visible page.
        return this.isResumed && this.isUserVisible
    }

    /**
     * true: if the button is already gone nothing happens. Otherwise it shows the followed label
     * in grey, then after 2 s fades out over 500 ms and hides. Each step checks context, since the
     * fragment may detach during the delays. false: the button is made visible and reset to the
     * follow style.
     */
    private fun updateFollowButton(concern: Boolean) {
        if (concern) {
            if (mBinding.followTv.visibility == View.GONE) return
            DrawableView.setTextDrawable(mBinding.followTv, null, "已关注")
            mBinding.followTv.setTextColor(colorOf(R.color.text_999999))
            mBinding.followTv.postDelayed({
                if (context == null) return@postDelayed
                mBinding.followTv.animate().alpha(0f).setInterpolator(LinearInterpolator())
                        .onAnimationEnd {
                            if (context != null) {
                                mBinding.followTv.visibility = View.GONE
                            }
                        }.setDuration(500).start()
            }, 2000)
        } else {
            mBinding.followTv.visibility = View.VISIBLE
            mBinding.followTv.background = DrawableView.getOvalDrawable(R.color.background, 2f)
            mBinding.followTv.setTextColor(colorOf(R.color.theme_font))
            DrawableView.setTextDrawable(mBinding.followTv, R.drawable.answer_detail_follow_icon, resString(R.string.concern))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateLikeView(liked: Boolean, vote: Int) {
        // The vote count is redrawn on every call, independent of the liked state.
        mBinding.bottomController.tvLike.text = "赞同 ${NumberUtils.formatCount(vote)}"
        if (liked) {
            mBinding.bottomController.ivLike.setImageResource(R.drawable.community_content_detail_vote_select)
            mBinding.bottomController.tvLike.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
        } else {
            mBinding.bottomController.ivLike.setImageResource(R.drawable.community_content_detail_vote_unselect)
            mBinding.bottomController.tvLike.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_242529))
        }
    }

    private fun updateOpposeIcon(opposed: Boolean) {
        if (opposed) {
            mBinding.bottomController.ivDislike.setImageResource(R.drawable.community_content_detail_oppose_select)
        } else {
            mBinding.bottomController.ivDislike.setImageResource(R.drawable.community_content_detail_oppose_unselect)
        }
    }

    /**
     * Shown at most once. The flag is saved before showing, so even a dismissal by closing the
     * screen counts. The dialog cannot be cancelled, so only the OK button closes it.
     */
    private fun showDragHintDialog() {
        if (SPUtils.getBooleanOrDefault("shown_drag_hint", false)) {
            return
        }
        SPUtils.putBoolean2("shown_drag_hint", true)
        val dialog = Dialog(requireContext(), R.style.DialogWindowTransparent)
        dialog.setCancelable(false)

        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.show()

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_drag_hint, null)
        view.findViewById<View>(R.id.tv_ok).setOnClickListener { dialog.dismiss() }
        // The content view is set after show(); the dialog is anchored to the bottom of the
        // window.
        dialog.setContentView(view)
    }

    /**
     * Methods called from the page's scripts. WebView runs these on a background thread, so editor
     * changes are posted to the main-thread handler.
     */
    inner class JsInterface {
        /**
         *  Js 调用图片点击
         *
         * @param url 点击的图片
         */
        @JavascriptInterface
        fun imageClick(url: String) {
            when { // 加载中图片
                // Tapping a loading placeholder loads every placeholder except GIFs.
                url.contains("web_load_dfimg_icon.png") -> {
                    handler.post {
                        mBinding.richEditor.replaceAllDfImageExcludeGif()
                    }
                }

                // Tapping a thumbnail replaces just that image with its full version.
                url.contains(RichEditor.IMAGE_FLAG_THUMBNAIL) -> {
                    handler.post {
                        mBinding.richEditor.replaceDfImageByUrl(url)
                    }
                }
                else -> {
                    // 预览图片

                    var position = 0
                    // The last collected URL that the clicked URL contains gives the viewer's
                    // start position; with no match it opens at 0. Request 921 returns the viewed
                    // indexes used in onStart.
                    answersImages.forEachIndexed { index, it ->
                        if (url.contains(it)) position = index
                    }

                    val intent = ImageViewerActivity.newIntent(requireContext(), answersImages, position, "$entrance+(回答详情[${mBinding.titleTv.text}])")
                    startActivityForResult(intent, 921)

                }
            }

        }

        /**
         *  Js 获取answersImages，预览图片用
         *
         * @param url 获取图片集
         */
        @JavascriptInterface
        fun imageArr(url: String) {
            // Strips the query string: "a.jpg?w=1" splits into ["a.jpg", "w=1"] and "a.jpg" is
            // kept. Placeholder images and URLs already collected are skipped, so indexes stay
            // stable.
            val res = url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
            val imageUrl = res[0]
            if (!answersImages.contains(imageUrl) && !url.contains("web_load_dfimg_icon.png")) {
                answersImages.add(res[0])
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        // A login changes the viewer-specific "me" data, so the answer is reloaded when one is
        // known.
        if (reuse.type == "login_tag") {
            if (!TextUtils.isEmpty(answerId)) {
                viewModel.loadData(answerId, entrance)
            }
        }
    }

    /**
     * onCommentCountChanged is the only member an implementer must provide; the other two default
     * to doing nothing.
     */
    interface CommentListener {
        fun onCommentAdded(content: String) {}

        fun onCommentCountChanged(count: Int)

        /**
         * The text waiting in the comment box.
         */
        fun onCommentDraftChange(draft: String) {}
    }

    companion object {
    }
}
