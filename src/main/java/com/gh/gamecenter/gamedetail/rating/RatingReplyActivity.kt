/*
 * Shows one rating comment with its replies, plus a bottom editor for posting new replies, on top
 * of ListActivity, with RatingReplyViewModel holding the game, the comment and the posting logic.
 * The companion builders put either game and comment objects or ids into the Intent, and
 * getListViewModel hands those extras to the view model factory. Loading and load-result LiveData
 * drive a waiting dialog and whether the editor is shown. The adapter's reply callback sets
 * replyEntity, whose id the send button passes to postReply. A KeyboardHeightProvider reports
 * keyboard height so the editor switches between a one-line bar and an expanded panel above the
 * keyboard.
 */
package com.gh.gamecenter.gamedetail.rating

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.exposure.ExposureManager
import com.gh.common.util.DisplayUtils
import com.gh.common.util.KeyboardHeightObserver
import com.gh.common.util.KeyboardHeightProvider
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.TextHelper
import com.gh.common.util.goneIf
import com.gh.common.util.ifAccountAllowed
import com.gh.common.util.ifActionAllowed
import com.gh.common.util.ifLogin
import com.gh.common.util.toColor
import com.gh.common.view.VerticalItemDecoration
import com.gh.download.DownloadManager
import com.gh.gamecenter.R
import com.gh.gamecenter.baselist.ListActivity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.RatingReplyEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.qa.questions.edit.manager.HistoryDetailActivity
import com.lightgame.download.DataWatcher
import com.lightgame.download.DownloadEntity
import com.lightgame.download.DownloadStatus
import com.lightgame.utils.Util_System_Keyboard
import com.lightgame.utils.Utils
import kotlin.math.abs
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RatingReplyActivity : ListActivity<RatingReplyEntity, RatingReplyViewModel>(), KeyboardHeightObserver {

    /**
     * Created on the first provideListAdapter call and reused after that, so the same instance is
     * the one refreshed by download and package events.
     */
    private var adapter: RatingReplyAdapter? = null
    private var waitingDialog: WaitingDialogFragment? = null
    /**
     * Reply target set by the adapter callback; null means the reply goes to the comment itself.
     * Posting does not clear it, so a later send uses the same target unless the callback runs
     * again.
     */
    private var replyEntity: RatingReplyEntity? = null
    /**
     * Last download status seen for this game, kept so item 0 is redrawn only when the status
     * really changes.
     */
    private var downloadStatus: DownloadStatus? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Set only when the keyboard is reported hidden, as an absolute value, and added into the
     * editor's bottom margin the next time the keyboard shows.
     */
    private var keyboardHeight = 0

    private val mPostReplyButton: Button by bindView(R.id.answer_comment_send_btn)
    private val mReplyContent: EditText by bindView(R.id.answer_comment_et)
    private val mReplyEditorContainer: View by bindView(R.id.answer_comment_content_container)
    private val mNoDataText: TextView by bindView(R.id.reuse_tv_none_data)
    private val mAnswerContent: LinearLayout by bindView(R.id.answer_content)
    private val mScrollView: ScrollView by bindView(R.id.scrollView)
    private val mShadowView: View by bindView(R.id.shadowView)
    private val mCommentLine: View by bindView(R.id.comment_line)

    override fun getLayoutId(): Int = com.gh.assistant.R.layout.activity_rating_reply

    override fun isLoadMoreDisabled(): Boolean = false

    override fun getListViewModel(): RatingReplyViewModel {
        // Each builder sets only some of these extras; the missing ones reach the factory as null,
        // or false for the flag.
        val factory = RatingReplyViewModel.Factory(intent.getStringExtra("gameId"),
                intent.getParcelableExtra(GameEntity::class.java.simpleName),
                intent.getStringExtra("commentId"),
                intent.getParcelableExtra(RatingComment::class.java.simpleName), intent.getBooleanExtra("show_key_board_if_needed", false))
        return ViewModelProviders.of(this, factory).get(RatingReplyViewModel::class.java)
    }

    /**
     * Registered in onResume and removed in onPause, so status changes are only seen while the
     * page is in the foreground.
     */
    private val dataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            // Skips events for other games and repeated events with the same status.
            if (downloadEntity.gameId == mListViewModel?.game?.id && downloadStatus != downloadEntity.status) {
                downloadStatus = downloadEntity.status

                adapter?.notifyItemChanged(0)
            }
        }
    }

    override fun provideListAdapter(): RatingReplyAdapter {
        if (adapter == null) {
            // The callback gets the tapped reply, or null, which points the hint back at the
            // comment's author.
            adapter = RatingReplyAdapter(this, mEntrance, mListViewModel,
                    { entity: RatingReplyEntity? ->
                        if (entity != null) {
                            mReplyContent.hint = "回复: ${entity.user.name}"
                        } else {
                            mReplyContent.hint = "回复: ${mListViewModel.comment?.user?.name}"
                        }
                        replyEntity = entity
                        // Focus and the soft keyboard are requested 100 ms later on handler rather
                        // than inside the callback itself.
                        handler.postDelayed({
                            mReplyContent.requestFocus()
                            Util_System_Keyboard.showSoftInput(this@RatingReplyActivity, mReplyContent)
                        }, 100)
                    })
        }
        return adapter!!
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return VerticalItemDecoration(this, 0f, true)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("评论详情")
        mNoDataText.setText(com.gh.assistant.R.string.content_delete_hint)
        // Called before any data arrives, so if comment or game is still missing the loading view
        // stays visible and the editor stays hidden.
        updateReplyViews()
        // Pull-to-refresh is turned off; reloads go through refreshData instead.
        mListRefresh.isEnabled = false

        mListViewModel.loadingLiveData.observe(this, Observer {
            if (it?.isShow!!) {
                waitingDialog = WaitingDialogFragment.newInstance(it.content, false)
                // Each show emission builds a new dialog and replaces the reference that a later
                // hide dismisses.
                waitingDialog?.show(supportFragmentManager, HistoryDetailActivity::class.java.simpleName)
            } else {
                waitingDialog?.dismiss()
            }
        })

        mListViewModel.loadResultLiveData.observe(this, Observer {
            // Only a true result re-checks the views; false or null leaves the editor as it is.
            if (it == true) {
                updateReplyViews()
            }
        })

        // Starts in the same disabled look as the watcher's empty branch, because the watcher only
        // runs once the text changes.
        mPostReplyButton.isEnabled = false
        mPostReplyButton.setBackgroundResource(com.gh.assistant.R.drawable.comment_send_button_unavailable)
        mPostReplyButton.setTextColor(toColor(com.gh.assistant.R.color.text_cccccc))
        mReplyContent.setHintTextColor(ContextCompat.getColor(this, com.gh.assistant.R.color.hint))

        mReplyContent.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text is trimmed first, so a string like "   " keeps the button disabled.
                if (s.toString().trim().isNotEmpty()) {
                    mPostReplyButton.isEnabled = true
                    mPostReplyButton.setBackgroundResource(com.gh.assistant.R.drawable.comment_send_button_available)
                    mPostReplyButton.setTextColor(toColor(com.gh.assistant.R.color.white))
                } else {
                    mPostReplyButton.isEnabled = false
                    mPostReplyButton.setBackgroundResource(com.gh.assistant.R.drawable.comment_send_button_unavailable)
                    mPostReplyButton.setTextColor(toColor(com.gh.assistant.R.color.text_cccccc))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Input is capped at 140 characters, and going past the cap shows a toast.
        TextHelper.limitTextLength(mReplyContent, 140, object : TextHelper.ExceedTextLengthLimitCallback {
            override fun onExceed() {
                this@RatingReplyActivity.showToast("最多140个字")
            }
        })

        val intentData = intent
        if (intentData != null) {
            // Set only by newOpenKeyboardIntent; this extra is separate from
            // show_key_board_if_needed, which goes to the view model.
            val openKeyboard = intentData.getBooleanExtra("openKeyboard", false)
            if (openKeyboard) {
                mReplyContent.requestFocus()
                Util_System_Keyboard.showSoftInput(this, mReplyContent)
            }
        }

        keyboardHeightProvider = KeyboardHeightProvider(this)
        // Starting is posted to the list view so it runs after the view has been attached instead
        // of during onCreate.
        mListRv.post {
            keyboardHeightProvider?.start()
        }

        // The shadow is visible only while the keyboard is up (see updateKeyboardLayout), so
        // tapping it closes the keyboard.
        mShadowView.setOnClickListener {
            Util_System_Keyboard.hideSoftInput(this, mReplyContent)
        }

        DisplayUtils.setStatusBarColor(this, com.gh.assistant.R.color.transparent, false)
    }

    @OnClick
    fun onViewClick(view: View) {
        when (view.id) {
            // Sending is nested behind the login, account and action checks; the content tested
            // below is untrimmed, though the button is enabled only for non-blank text.
            R.id.answer_comment_send_btn -> ifLogin(mEntrance) {
                ifAccountAllowed {
                    ifActionAllowed {
                        val content = mReplyContent.text.toString()
                        if (content.isNotEmpty()) {
                            val replyId = replyEntity?.id
                            // On success the text is cleared, and the watcher then disables the
                            // button again.
                            mListViewModel.postReply(replyId, content) {
                                mReplyContent.setText("")
                                mReplyContent.clearFocus()
                                Util_System_Keyboard.hideActivitySoftInput(this@RatingReplyActivity)
                            }
                        } else {
                            Utils.toast(this@RatingReplyActivity, "回复内容不能为空")
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateReplyViews() {
        // The editor appears only when both comment and game are present; otherwise the loading
        // view covers the page.
        if (mListViewModel.comment != null && mListViewModel.game != null) {
            mListLoading.visibility = View.GONE
            mReplyContent.hint = "回复: ${mListViewModel.comment?.user?.name}"
            mReplyEditorContainer.visibility = View.VISIBLE
        } else {
            mListLoading.visibility = View.VISIBLE
            mReplyEditorContainer.visibility = View.GONE
        }
    }

    override fun refreshData() {
        // Hides the no-connection and no-data views before reloading, so only the loading view
        // shows while the request runs.
        mReuseNoConn.visibility = View.GONE
        mReuseNoData.visibility = View.GONE
        mListLoading.visibility = View.VISIBLE
        mListViewModel.loadData()
    }

    override fun onResume() {
        super.onResume()
        DownloadManager.getInstance(this).addObserver(dataWatcher)
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        // Each pause logs the exposure event of item 0, if the adapter has one.
        adapter?.getEventByPosition(0)?.let {
            ExposureManager.log(it)
        }
        DownloadManager.getInstance(this).removeObserver(dataWatcher)
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider?.close()
    }

    override fun handleBackPressed(): Boolean {
        // If the helper sets a result carrying the comment and finishes, the press is consumed;
        // otherwise the default back handling runs.
        return if (SyncDataBetweenPageHelper.setResultAndFinish(this, mListViewModel.comment)) true else super.handleBackPressed()
    }

    public override fun onEventMainThread(event: EBDownloadStatus?) {
        super.onEventMainThread(event)
        // Of the download status events, only "delete" redraws item 0 here.
        if ("delete" == event?.status) {
            adapter?.notifyItemChanged(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EBPackage) {
        // 通知第一个item刷新
        adapter?.notifyItemChanged(0)
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // A positive height means the keyboard is showing; zero or a negative value is treated as
        // hidden.
        updateKeyboardLayout(height > 0, height)
    }

    /**
     * Shown: vertical layout, rounded top background, divider hidden, shadow visible, dark status
     * bar icons. Hidden: horizontal single-line bar on white with the divider back.
     */
    private fun updateKeyboardLayout(isShowKeyboard: Boolean, height: Int) {
        mCommentLine.goneIf(isShowKeyboard)
        mShadowView.goneIf(!isShowKeyboard)
        mAnswerContent.orientation = if (isShowKeyboard) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        if (isShowKeyboard) {
            mAnswerContent.background = ContextCompat.getDrawable(this, com.gh.assistant.R.drawable.bg_shape_white_radius_10_top_only)
        } else {
            mAnswerContent.setBackgroundColor(ContextCompat.getColor(this, com.gh.assistant.R.color.white))
            // Recorded only in the hidden branch; abs turns a negative report, e.g. -120, into
            // 120.
            keyboardHeight = abs(height)
        }
        DisplayUtils.setLightStatusBar(this, !isShowKeyboard)
        val scrollViewLayoutParams = mScrollView.layoutParams as LinearLayout.LayoutParams
        // Full width when stacked vertically, 0 width in the horizontal bar; the height goes from
        // 28dp to 64dp when the keyboard shows.
        scrollViewLayoutParams.width = if (isShowKeyboard) ViewGroup.LayoutParams.MATCH_PARENT else 0
        scrollViewLayoutParams.height = DisplayUtils.dip2px(if (isShowKeyboard) 64f else 28f)
        mScrollView.layoutParams = scrollViewLayoutParams

        val replyEditorLayoutParams = mReplyEditorContainer.layoutParams as RelativeLayout.LayoutParams
        replyEditorLayoutParams.height = if (isShowKeyboard) DisplayUtils.dip2px(130f) else ViewGroup.LayoutParams.WRAP_CONTENT
        // Lifts the editor above the keyboard: with height 800 px, a stored keyboardHeight of 120
        // and 12dp equal to 36 px, the margin is 800 + 120 - 36 = 884 px; hidden, it is 0.
        replyEditorLayoutParams.bottomMargin = if (isShowKeyboard) height + keyboardHeight - DisplayUtils.dip2px(12f) else 0
        mReplyEditorContainer.layoutParams = replyEditorLayoutParams
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 224 with RESULT_OK is passed on for the adapter to sync its data.
        if (requestCode == 224) {
            if (resultCode == Activity.RESULT_OK) {
                adapter?.syncFromIntent(requestCode, data)
            }
        }
    }

    companion object {

        /**
         * Id-based entry with the keyboard flag off; the view model receives only the ids.
         */
        @JvmStatic
        fun newIntent(context: Context, gameId: String, commentId: String, entrance: String, path: String): Intent {
            return newIntentForCommentId(context, gameId, commentId, false, entrance, path)
        }

        /**
         * Passes the game and comment objects directly, with no ids and no keyboard flags.
         */
        fun newIntentForGame(context: Context, game: GameEntity, comment: RatingComment, entrance: String, path: String): Intent {
            val intent = Intent(context, RatingReplyActivity::class.java)
            intent.putExtra("entrance", ListActivity.mergeEntranceAndPath(entrance, path))
            intent.putExtra(GameEntity::class.java.simpleName, game)
            intent.putExtra(RatingComment::class.java.simpleName, comment)
            return intent
        }

        /**
         * Same extras as newIntentForGame plus openKeyboard, which onCreate reads to focus the
         * editor right away.
         */
        fun newOpenKeyboardIntent(context: Context, game: GameEntity, comment: RatingComment, entrance: String, path: String): Intent {
            val intent = Intent(context, RatingReplyActivity::class.java)
            intent.putExtra("entrance", ListActivity.mergeEntranceAndPath(entrance, path))
            intent.putExtra(GameEntity::class.java.simpleName, game)
            intent.putExtra(RatingComment::class.java.simpleName, comment)
            intent.putExtra("openKeyboard", true)
            return intent
        }

        /**
         * Sends only ids, and the keyboard choice goes to the view model through
         * show_key_board_if_needed.
         */
        fun newIntentForCommentId(context: Context, gameId: String, commentId: String, openKeyboardIfNeeded: Boolean, entrance: String, path: String): Intent {
            val intent = Intent(context, RatingReplyActivity::class.java)
            intent.putExtra("entrance", ListActivity.mergeEntranceAndPath(entrance, path))
            intent.putExtra("gameId", gameId)
            intent.putExtra("commentId", commentId)
            intent.putExtra("show_key_board_if_needed", openKeyboardIfNeeded)
            return intent
        }

        /**
         * Sends gameId with a comment object but no commentId, and passes the keyboard choice to
         * the view model.
         */
        fun newIntentForCommentWithKeyboard(context: Context, gameId: String, comment: RatingComment, openKeyboard: Boolean, entrance: String, path: String): Intent {
            val intent = Intent(context, RatingReplyActivity::class.java)
            intent.putExtra("entrance", ListActivity.mergeEntranceAndPath(entrance, path))
            intent.putExtra("gameId", gameId)
            intent.putExtra(RatingComment::class.java.simpleName, comment)
            intent.putExtra("show_key_board_if_needed", openKeyboard)
            return intent
        }
    }
}
