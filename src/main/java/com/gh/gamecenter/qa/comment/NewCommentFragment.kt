/*
 * Shows a comment list with an input bar for an answer, a community article or a video, and posts
 * and deletes comments through NewCommentViewModel. onCreate reads the arguments and then calls
 * super.onCreate, so the ids are set before createViewModel hands them to the factory. It then
 * observes the post and delete results. A post goes from the send button through submitComment to
 * postComment, and the result comes back to the observer, which updates the draft, the count, the
 * listener and the sync data. KeyboardHeightProvider reports height changes between onResume and
 * onPause, and applyKeyboardState switches the input bar between its collapsed and expanded
 * layouts.
 */
package com.gh.gamecenter.qa.comment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional
import com.gh.base.fragment.BaseDialogWrapperFragment
import com.gh.assistant.util.DialogUtils
import com.gh.common.syncpage.SyncDataEntity
import com.gh.common.syncpage.SyncPageRepository
import com.gh.common.util.ClickUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ErrorHelper
import com.gh.common.util.KeyboardHeightObserver
import com.gh.common.util.KeyboardHeightProvider
import com.gh.common.util.MtaHelper
import com.gh.common.util.TextHelper
import com.gh.common.util.checkBeforePost
import com.gh.common.util.ifLogin
import com.gh.common.util.observeNonNull
import com.gh.common.util.onTextChanged
import com.gh.common.util.verifyBeforePost
import com.gh.common.util.visibleIf
import com.gh.common.view.VerticalItemDecoration
import com.gh.gamecenter.CommentDetailActivity
import com.gh.gamecenter.R
import com.gh.gamecenter.adapter.OnCommentCallBackListener
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.eventbus.EBDeleteComment
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.qa.answer.detail.AnswerDetailFragment
import com.fenrovio.assistant.HaloApp
import com.lightgame.utils.Util_System_Keyboard
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * Subclasses can replace the view model (createViewModel), the list container
 * (mCommentContainerView) and the keyboard layout (applyKeyboardState), and some branches check
 * for NewCommentConversationFragment or StairsCommentFragment.
 */
open class NewCommentFragment : ListFragment<CommentEntity, NewCommentViewModel>(), KeyboardHeightObserver, OnCommentCallBackListener, OnCommentOptionClickListener {

    /**
     * Bound only when the layout has it; onViewCreated checks isInitialized before resizing it.
     */
    @BindView(R.id.comment_container)
    lateinit var commentContainer: View

    /**
     * Its height and bottom margin change in applyKeyboardState; keyboard changes are ignored
     * while it is GONE.
     */
    @BindView(R.id.commentInputContainer)
    lateinit var commentInputContainer: View

    @BindView(R.id.commentEt)
    lateinit var commentEt: EditText
    @BindView(R.id.answer_comment_send_btn)
    lateinit var commentSendBtn: TextView
    @BindView(R.id.commentCountTv)
    lateinit var commentCountTv: TextView

    /**
     * Horizontal when the keyboard is hidden, vertical with a rounded top background when it is
     * shown.
     */
    @BindView(R.id.answer_content)
    lateinit var mAnswerContent: LinearLayout
    @BindView(R.id.comment_line)
    lateinit var mCommentLine: View
    @BindView(R.id.scroll_view)
    lateinit var mScrollView: ScrollView
    @BindView(R.id.shadowView)
    lateinit var mShadowView: View

    /**
     * When true, the list is hidden and a successful post finishes the activity instead of
     * refreshing.
     */
    protected var showInputOnly = false
        private set

    protected var isVideoAuthor = false
    private var showSoftKeyboardOnStartUp = false
    /**
     * The comment being replied to; null means a top-level comment. Drafts, the hint and the
     * analytics event name all depend on it.
     */
    protected var commentEntity: CommentEntity? = null
    /**
     * Wait dialog opened in submitComment and dismissed in every branch of the post result.
     */
    protected var postDialog: Dialog? = null

    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Saved as abs(height) while the keyboard is hidden and added to the bottom margin when it
     * shows: a hidden report of -48 then a shown report of 800 gives a margin of 800 + 48 -
     * dip2px(12).
     */
    var keyboardHeight = 0

    /**
     * Starts from the "commentCount" argument, goes up by one per successful post and down by one
     * per removed comment.
     */
    var commentCount = 0

    /**
     * The factories set only the id matching the comment type; the others stay "".
     */
    protected var answerId: String = ""
    protected var articleId: String = ""
    protected var communityId: String = ""
    protected var videoId: String = ""

    protected lateinit var mViewModel: NewCommentViewModel


    override fun provideListViewModel(): NewCommentViewModel {
        return createViewModel()
    }

    /**
     * ViewModelProviders scopes the model to this fragment, so the factory and its ids are used
     * only when no model exists yet for this fragment.
     */
    protected open fun createViewModel(): NewCommentViewModel {

        mViewModel = ViewModelProviders.of(this,
                NewCommentViewModel.Factory(HaloApp.getInstance().app, answerId, ownerId, articleId, communityId, videoId, isVideoAuthor, commentType)).get(NewCommentViewModel::class.java)

        return mViewModel
    }


    /**
     * Not assigned in this class; the factory receives whatever value it holds when
     * createViewModel runs.
     */
    protected var ownerId: String = ""
    /**
     * Created once in provideListAdapter and changed directly when comments are deleted.
     */
    var adapter: ListAdapter<CommentEntity>? = null
    /**
     * Set by the companion factories or registerCommentListener, and told about count and draft
     * changes.
     */
    var commentListener: AnswerDetailFragment.CommentListener? = null
    protected var commentType: CommentType = CommentType.ANSWER

    open fun mCommentContainerView(): View {
        return commentContainer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.run {
            showSoftKeyboardOnStartUp = getBoolean("showSoftKeyboardOnStartUp", false)
            answerId = getString("answerId", "")
            articleId = getString("articleId", "")
            videoId = getString("videoId", "")
            commentCount = getInt("commentCount", 0)
            commentType = getSerializable("commentType") as? CommentType ?: CommentType.ANSWER
            communityId = getString("communityId", "")
            showInputOnly = getBoolean("showInputOnly", false)
            commentEntity = getParcelable("commentEntity")
            isVideoAuthor = getBoolean("isVideoAuthor", false)
        }
        // mViewModel is lateinit and read right after this call, so the view model must exist by
        // then.
        super.onCreate(savedInstanceState)
        // Three outcomes: data means success, an httpException carries a server error body, and
        // anything else is shown as the blocked-user message. Null values are ignored.
        mViewModel.postCommentLiveData.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            if (it.data != null) {
                postDialog?.dismiss()
                toast("发表成功")

                // After a reply, the target is dropped first, so getCommentDraft(null) restores
                // the top-level draft, not the reply's.
                if (commentEntity != null) {
                    commentEntity = null
                    commentEt.hint = getString(com.gh.assistant.R.string.message_detail_comment_hint)
                    commentEt.setText(mViewModel.getCommentDraft(commentEntity)?.draft ?: "")
                    commentEt.setSelection(commentEt.text.length)
                } else {
                    // Clearing the text fires the onTextChanged listener, which disables send and
                    // saves an empty draft.
                    commentEt.setText("")
                }

                commentCount++
                updateCommentCountText()
                commentListener?.run {
                    onCommentCountChanged(commentCount)
                    onCommentDraftChange("")
                }

                // The delay lets the text updates finish before the keyboard is hidden.
                commentEt.postDelayed({ setSoftInput(false) }, 100)
                // Only the article and answer types publish the new count; the video types publish
                // nothing, and only the article entry also triggers an event.
                if (commentType == CommentType.COMMUNITY_ARTICLE) {
                    SyncPageRepository.postSyncData(SyncDataEntity(articleId, "ARTICLE_COMMENT_COUNT", commentCount, alsoTriggerEvent = true))
                } else if (commentType == CommentType.ANSWER) {
                    SyncPageRepository.postSyncData(SyncDataEntity(answerId, "ANSWER_COMMENT_COUNT", commentCount))
                }
                if (showInputOnly) {
                    requireActivity().finish()

                } else {
                    refresh()
                }
            } else if (it.httpException != null) {
                postDialog?.dismiss()
                var errorString: String? = null
                try {
                    // Reading the error body can throw; the exception is printed and ErrorHelper
                    // then gets null.
                    errorString = it.httpException?.response()?.errorBody()?.string()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ErrorHelper.handleError(requireContext(), errorString, false)
            } else {
                postDialog?.dismiss()

                toast(com.gh.assistant.R.string.comment_failed_userblocked)
            }
        })
        // Conversation and stairs fragments only restore the content view and broadcast
        // EBDeleteComment; other fragments remove the item here and update the count and the empty
        // state.
        mViewModel.deleteCommentLiveData.observeNonNull(this) { comment ->
            if (this is NewCommentConversationFragment || this is StairsCommentFragment) {
                showContentViews()
                EventBus.getDefault().post(EBDeleteComment(comment))
            } else {
                // The position is found before removal so notifyItemRemoved gets the old index.
                val indexOf = adapter?.entityList?.indexOf(comment) ?: 0
                adapter?.entityList?.remove(comment)
                adapter?.notifyItemRemoved(indexOf)
                commentCount--
                commentListener?.onCommentCountChanged(commentCount)
                updateCommentCountText()

                if (adapter?.entityList?.isEmpty() == true) {
                    showEmptyState()
                }
            }
            toast("删除成功")
        }
    }

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showInputOnly) {
            if (commentEntity != null) {
                // Input-only replies show a reply prefix followed by the target user's name.
                commentEt.hint = "回复：" + commentEntity?.user?.name
            }
            mCommentContainerView().visibility = View.GONE
        }

        commentEt.isFocusable = true
        commentEt.isFocusableInTouchMode = true
        // Send is enabled only when text remains after trimming characters up to ' ', so "   "
        // keeps it disabled; every change also saves the draft under the current reply target.
        commentEt.onTextChanged { s, _, _, _ ->
            commentSendBtn.isEnabled = s.toString().trim { it <= ' ' }.isNotEmpty()
            commentListener?.onCommentDraftChange(commentEt.text.toString())
            mViewModel.saveCommentDraft(commentEntity, commentEt.text.toString())
        }

        // Both article types allow 5000 characters; answers and videos allow 140.
        if (commentType == CommentType.COMMUNITY_ARTICLE || commentType == CommentType.COMMUNITY_ARTICLE_CONVERSATION) {
            commentEt.filters = arrayOf<InputFilter>(TextHelper.getFilter(5000, "评论不能多于5000字"))
        } else {
            commentEt.filters = arrayOf<InputFilter>(TextHelper.getFilter(140, "评论不能多于140字"))
        }


        // The listener above is already set, so restoring the draft also enables send and saves
        // the draft again.
        mViewModel.getCommentDraft(commentEntity)?.run { commentEt.setText(draft) }

        commentEt.setSelection(commentEt.text.length)
        if (showSoftKeyboardOnStartUp) {
            commentEt.postDelayed({ }, 200)
        } else {
            // Without the startup flag, the field starts unfocused.
            commentEt.clearFocus()
        }
        // The hint color differs between the focused and unfocused states.
        commentEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) commentEt.setHintTextColor(ContextCompat.getColor(requireContext(), com.gh.assistant.R.color.hint)) else {
                commentEt.setHintTextColor(ContextCompat.getColor(requireContext(), com.gh.assistant.R.color.theme_font))
            }
        }

        updateCommentCountText()

        // The list panel takes 488/640 of the screen height: 1920 px gives 1464 px.
        if (this::commentContainer.isInitialized) {
            val metrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
            val params = mCommentContainerView().layoutParams
            params.height = metrics.heightPixels * 488 / 640
            mCommentContainerView().layoutParams = params
        }

        keyboardHeightProvider = KeyboardHeightProvider(activity)

        // Started on view.post, after the view is attached, rather than right away.
        view.post { keyboardHeightProvider?.start() }
    }

    fun registerCommentListener(listener: AnswerDetailFragment.CommentListener) {
        commentListener = listener
    }

    /**
     * The observer is attached only while resumed; onPause detaches it and onDestroy closes the
     * provider.
     */
    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
        EventBus.getDefault().post(EBReuse("comment_resume"))
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
        // isFinishing == null means no activity is attached.
        if (activity?.isFinishing == null || activity?.isFinishing == false) {
            handler.postDelayed({ }, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider?.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Formats the count with a Chinese suffix, e.g. 12 gives "12条评论"; it is skipped when the
     * layout has no count view.
     */
    private fun updateCommentCountText() {
        if (this::commentCountTv.isInitialized) {
            commentCountTv.text = String.format("%d条评论", commentCount)
        }
    }

    override fun getLayoutId(): Int {
        return com.gh.assistant.R.layout.fragment_comment
    }



    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalItemDecoration(context, 0f, true)
    }

    override fun isListVisible(): Boolean {
        return !showInputOnly
    }

    /**
     * The adapter label comes from mViewModel.commentType and covers all six types, so the when
     * needs no else branch.
     */
    override fun provideListAdapter(): ListAdapter<*> {
        if (adapter == null) {
            adapter = NewCommentAdapter(requireContext(), mViewModel, true, this, this, when (mViewModel.commentType) {
                CommentType.ANSWER, CommentType.ANSWER_CONVERSATION -> "(答案详情-评论列表)"
                CommentType.COMMUNITY_ARTICLE, CommentType.COMMUNITY_ARTICLE_CONVERSATION -> "(文章详情-评论列表)"
                CommentType.VIDEO, CommentType.VIDEO_CONVERSATION -> "(视频详情-评论列表)"
            })
        }
        return adapter!!
    }

    /**
     * The target is set before setSoftInput so the hint names its author. Then the reply's own
     * draft is loaded, or the field is cleared.
     */
    override fun replyToComment(entity: CommentEntity) {
        this.commentEntity = entity
        setSoftInput(true)
        val commentDraft = mViewModel.getCommentDraft(entity)
        if (commentDraft != null) {
            commentEt.setText(commentDraft.draft)
            commentEt.setSelection(commentEt.text.length)
        } else {
            commentEt.setText("")
        }
    }

    @Optional
    @OnClick(R.id.answer_comment_close_iv,
            R.id.comment_close_iv,
            R.id.answer_comment_send_btn,
            R.id.shadowView)
    override fun onClick(view: View) {
        when (view.id) {
            R.id.answer_comment_close_iv, R.id.comment_close_iv -> {
                val parent = parentFragment
                if (parent is BaseDialogWrapperFragment) {
                    parent.dismiss()
                }
                if (activity is CommentActivity) {
                    requireActivity().finish()
                }
            }
            R.id.answer_comment_send_btn -> {
                // Sends within 5000 ms of the last one are rejected. Otherwise login,
                // checkBeforePost and verifyBeforePost each gate the next step before
                // submitComment runs.
                if (!ClickUtils.isFastDoubleClick(R.id.answer_comment_send_btn, 5000)) {
                    ifLogin(getEventName()) {
                        checkBeforePost {
                            verifyBeforePost {
                                submitComment()
                            }
                        }
                    }
                } else {
                    toast("操作太快，慢一点嘛")
                }
            }
            // A shadow tap hides the keyboard; in input-only mode inside CommentActivity it also
            // closes the screen.
            R.id.shadowView -> {
                Util_System_Keyboard.hideSoftKeyboard(context, commentEt)
                if (showInputOnly && activity is CommentActivity) {
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Only empty text is rejected here, without trimming. The result arrives in the
     * postCommentLiveData observer, which closes the dialog.
     */
    private fun submitComment() {
        val content = commentEt.text.toString()
        if (content.isEmpty()) {
            toast("评论内容不能为空！")
            return
        }
        // The dialog opens before the id check, so a reply target without an id cancels it again.
        postDialog = DialogUtils.showWaitDialog(context, getString(com.gh.assistant.R.string.post_dialog_hint))
        if (commentEntity != null && commentEntity?.id == null) {
            toast("评论异常 id null")
            postDialog?.cancel()
            return
        }
        if (showInputOnly) {
            MtaHelper.onEvent("帖子详情", "评论详情-全部回复", "发送")
        }
        mViewModel.postComment(content, commentEntity)
    }

    /**
     * Only the delete option is handled; after confirmation the result comes back through
     * deleteCommentLiveData.
     */
    override fun onCommentOptionClick(entity: CommentEntity, option: String) {
        when (option) {
            "删除评论" -> {
                DialogUtils.showAlertDialog(requireContext(), "提示", "确定要删除评论吗？",
                        "确定", "取消", object : DialogUtils.ConfirmListener {
                    override fun onConfirm() {
                        mViewModel.deleteComment(entity)
                    }
                }, DialogUtils.CancelListener { })
            }
        }
    }

    /**
     * Showing needs a login and sets the hint from the reply target. Hiding drops any reply
     * target, resets the hint and clears the text.
     */
    protected fun setSoftInput(show: Boolean) {
        if (show) {
            ifLogin(getEventName()) {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                commentEt.isFocusable = true
                commentEt.isFocusableInTouchMode = true
                commentEt.requestFocus()
                if (commentEntity != null && commentEntity?.user != null) {
                    commentEt.hint = getString(com.gh.assistant.R.string.comment_repty_hint, commentEntity?.user?.name)
                } else {
                    commentEt.hint = getString(com.gh.assistant.R.string.message_detail_comment_hint)
                }
            }
        } else {
            Util_System_Keyboard.hideSoftKeyboard(context, commentEt)
            if (commentEntity != null) {
                commentEntity = null
                commentEt.hint = getString(com.gh.assistant.R.string.message_detail_comment_hint)
                commentEt.setText("")
            }
        }
    }

    /**
     * The analytics label depends on the comment type and on whether a reply target is set.
     */
    private fun getEventName(): String {
        return when (mViewModel.commentType) {
            CommentType.ANSWER, CommentType.ANSWER_CONVERSATION -> {
                if (commentEntity == null) {
                    "回答详情-评论-写评论"
                } else {
                    "回答详情-评论-回复"
                }
            }
            CommentType.COMMUNITY_ARTICLE, CommentType.COMMUNITY_ARTICLE_CONVERSATION -> {
                if (commentEntity == null) {
                    "社区文章详情-评论-写评论"
                } else {
                    "社区文章详情-评论-回复"
                }
            }
            CommentType.VIDEO, CommentType.VIDEO_CONVERSATION -> {
                if (commentEntity == null) {
                    "视频详情-评论-写评论"
                } else {
                    "视频详情-评论-回复"
                }
            }
        }
    }

    /**
     * A positive height means the keyboard is shown; zero or negative means hidden.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (this::commentInputContainer.isInitialized && commentInputContainer.visibility != View.GONE)
            applyKeyboardState(height > 0, height)
    }

    /**
     * Expanded state: vertical content, full-width 64dp scroll view, 130dp input bar above the
     * keyboard. Collapsed state: horizontal, 28dp scroll view with zero width, wrap-content input
     * bar.
     */
    open fun applyKeyboardState(isKeyboardShown: Boolean, height: Int) {
        mCommentLine.visibleIf(isKeyboardShown)
        mShadowView.visibleIf(!isKeyboardShown)

        // Only in CommentDetailActivity: its shadow shows while typing (unless input-only), the
        // status bar goes light when the keyboard is hidden, and a tap on the shadow hides the
        // keyboard.
        if (requireActivity() is CommentDetailActivity) {
            val shadowView = (requireActivity() as CommentDetailActivity).shadowView
            shadowView.visibility = if (isKeyboardShown && !showInputOnly) View.VISIBLE else View.GONE
            DisplayUtils.setLightStatusBar(requireActivity(), !isKeyboardShown)
            shadowView.setOnClickListener {
                Util_System_Keyboard.hideSoftKeyboard(activity)
            }
        }

        mAnswerContent.orientation = if (isKeyboardShown) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        if (isKeyboardShown) {
            mAnswerContent.background = ContextCompat.getDrawable(requireActivity(), com.gh.assistant.R.drawable.bg_shape_white_radius_10_top_only)
        } else {
            mAnswerContent.setBackgroundColor(ContextCompat.getColor(requireActivity(), com.gh.assistant.R.color.white))
            keyboardHeight = abs(height)
        }

        val params = (mScrollView.layoutParams as LinearLayout.LayoutParams)
        params.width = if (isKeyboardShown) ViewGroup.LayoutParams.MATCH_PARENT else 0
        params.height = DisplayUtils.dip2px(if (isKeyboardShown) 64f else 28f)
        mScrollView.layoutParams = params

        val inputParams = commentInputContainer.layoutParams as FrameLayout.LayoutParams
        inputParams.height = if (isKeyboardShown) DisplayUtils.dip2px(130f) else ViewGroup.LayoutParams.WRAP_CONTENT
        inputParams.bottomMargin = if (isKeyboardShown) height + keyboardHeight - DisplayUtils.dip2px(12f) else 0
        commentInputContainer.layoutParams = inputParams
    }

    /**
     * An empty list with a nonzero count means the comments were deleted, so the empty text is
     * replaced with that hint.
     */
    override fun showEmptyState() {
        super.showEmptyState()
        if (commentCount != 0) {
            mCachedView?.findViewById<TextView>(R.id.reuse_tv_none_data)?.setText(com.gh.assistant.R.string.content_delete_hint)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(entity: EBDeleteComment) {
        // Conversation fragments post this event themselves in the delete observer and don't
        // handle it.
        if (this is NewCommentConversationFragment) {
            return
        } else {
            // The comment is matched by id, because the event's instance may not be the same
            // object as the one in this list. A comment that is not in this list, such as a
            // deleted reply, changes neither the list nor the count.
            val deletedComment : CommentEntity? = adapter?.entityList?.firstOrNull { it.id == entity.commentEntity.id } ?: return
            val indexOf = adapter?.entityList?.indexOf(deletedComment) ?: 0
            adapter?.entityList?.remove(deletedComment)
            adapter?.notifyItemRemoved(indexOf)
            // The count drops only when a matching item was found, since the lookup above returns
            // otherwise.
            commentCount--
            commentListener?.onCommentCountChanged(commentCount)
            updateCommentCountText()

            if (adapter?.entityList?.isEmpty() == true) {
                showEmptyState()
            }
        }
    }

    /**
     * Each factory sets the listener on the instance and the rest through arguments that onCreate
     * reads.
     */
    companion object {
        fun newAnswerInstance(answerId: String, showSoftKeyboardOnStartUp: Boolean, commentCount: Int, listener: AnswerDetailFragment.CommentListener): NewCommentFragment {
            val fragment = NewCommentFragment()
            fragment.commentListener = listener
            fragment.arguments = bundleOf("showSoftKeyboardOnStartUp" to showSoftKeyboardOnStartUp, "answerId" to answerId, "commentCount" to commentCount, "commentType" to CommentType.ANSWER)
            return fragment
        }

        /**
         * sameCommentMode selects COMMUNITY_ARTICLE_CONVERSATION; otherwise COMMUNITY_ARTICLE is
         * used.
         */
        fun newArticleInstance(articleId: String, communityId: String, showSoftKeyboardOnStartUp: Boolean, commentCount: Int, showInputOnly: Boolean,
                               sameCommentMode: Boolean, commentEntity: CommentEntity?, listener: AnswerDetailFragment.CommentListener): NewCommentFragment {
            val commentType: CommentType = if (sameCommentMode) CommentType.COMMUNITY_ARTICLE_CONVERSATION else CommentType.COMMUNITY_ARTICLE
            val fragment = NewCommentFragment()
            fragment.commentListener = listener
            fragment.arguments = bundleOf("showSoftKeyboardOnStartUp" to showSoftKeyboardOnStartUp, "articleId" to articleId, "commentCount" to commentCount,
                    "commentType" to commentType, "communityId" to communityId, "showInputOnly" to showInputOnly, "commentEntity" to commentEntity)
            return fragment
        }

        /**
         * Returns a StairsCommentFragment of type VIDEO, with an optional reply target and the
         * author flag.
         */
        fun newVideoInstance(videoId: String, showSoftKeyboardOnStartUp: Boolean, commentCount: Int, isVideoAuthor: Boolean, commentEntity: CommentEntity?, listener: AnswerDetailFragment.CommentListener): StairsCommentFragment {
            val fragment = StairsCommentFragment()
            fragment.commentListener = listener
            fragment.arguments = bundleOf("showSoftKeyboardOnStartUp" to showSoftKeyboardOnStartUp, "videoId" to videoId,
                    "commentCount" to commentCount, "commentType" to CommentType.VIDEO, "commentEntity" to commentEntity, "isVideoAuthor" to isVideoAuthor)
            return fragment
        }
    }
}
