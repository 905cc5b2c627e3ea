/*
 * Shows the list the follow tab loads and, when that list comes back empty for a logged-in user,
 * swaps in a panel of recommended users to pick from. The ListFragment base drives loading.
 * onLoadEmpty asks the view model for recommendations, and these arrive through recommendUsers and
 * are drawn by showRecommendUsers. Picks are kept in the view model's selectedIds until the save
 * button calls submit. A followResult, a "new_follow" event or onStart while the panel is visible
 * calls refresh, which hides the panel until the reload proves empty again.
 */
package com.gh.gamecenter.qa.follow

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NumberUtils
import com.gh.common.util.SpanBuilder
import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.observeNonNull
import com.gh.gamecenter.R
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.manager.UserManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AskFollowFragment : ListFragment<PersonalHistoryEntity, AskFollowViewModel>() {

    @BindView(R.id.no_data_container)
    lateinit var noDataContainer: View

    @BindView(R.id.ll_recommend_user_container)
    lateinit var recommendUserContainer: LinearLayout

    @BindView(R.id.reuse_tv_none_data)
    lateinit var noDataTv: TextView

    @BindView(R.id.asklist_follow_recommend_container)
    lateinit var recommendContainer: View

    @BindView(R.id.questionsinvite_save_btn)
    lateinit var saveBtn: View

    @BindView(R.id.ask_follow_recommend_scroll_view)
    lateinit var recommendScrollView: NestedScrollView

    /**
     * Created lazily by getOrCreateAdapter. getAdapter reads it without that check, so
     * provideListAdapter must run before provideSyncAdapter.
     */
    private lateinit var mAdapter: AskFollowAdapter

    /**
     * Id of the user at the last refreshIfUserChanged reload. Comparing it with the current user
     * decides whether the list is stale.
     */
    private var lastUserId = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_ask_follow
    }

    override fun provideListAdapter(): ListAdapter<*> {
        return getOrCreateAdapter()
    }

    override fun provideSyncAdapter(): RecyclerView.Adapter<*> {
        return getAdapter()
    }

    override fun provideListViewModel(): AskFollowViewModel {
        return ViewModelProviders.of(this).get(AskFollowViewModel::class.java)
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment, not its view, so the observer is added once per fragment.
        // After a submit, the list reloads only if the recommendation panel is still up, and
        // refresh then hides it.
        mListViewModel.followResult.observeNonNull(this) {
            if (isRecommendShowing) {
                refresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null value means no recommendations, so the empty view and pull-to-refresh come back.
        // A non-null value is drawn only while the panel is hidden, so a repeated emission does
        // not rebuild the rows under the user.
        mListViewModel.recommendUsers.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                resetRecommendState()

                mListRefresh?.isEnabled = true
                noDataContainer.visibility = View.VISIBLE
            } else if (!isRecommendShowing) {
                showRecommendUsers(it)
            }
        })

        mListRv.addOnScrollListener(AskFollowScrollListener())
    }

    /**
     * Returns true after starting a reload when the logged-in user differs from the one last seen,
     * and false otherwise. The id is stored after refresh is called.
     */
    fun refreshIfUserChanged() = if (lastUserId != UserManager.getInstance().userInfo.id) {
        refresh()
        lastUserId = UserManager.getInstance().userInfo.id
        true
    } else {
        false
    }

    private fun showRecommendUsers(results: List<PersonalEntity>) {
        // Picks can survive in the view model from an earlier showing, so the save button may
        // start visible.
        updateSaveButtonVisibility()

        // Resets the scroll so a rebuilt panel starts at its top.
        recommendScrollView.scrollTo(0, 0)
        recommendContainer.visibility = View.VISIBLE
        recommendUserContainer.removeAllViews()
        for ((index, item) in results.withIndex()) {
            val itemView = layoutInflater.inflate(R.layout.questionsinvite_item, null, false)
            val itemIcon = itemView.findViewById<SimpleDraweeView>(R.id.questionsinvite_item_icon)
            val itemDecoration = itemView.findViewById<SimpleDraweeView>(R.id.questionsinvite_item_badge)
            val itemName = itemView.findViewById<TextView>(R.id.questionsinvite_item_name)
            val answerCount = itemView.findViewById<TextView>(R.id.questionsinvite_item_answercount)
            val voteCount = itemView.findViewById<TextView>(R.id.questionsinvite_item_votecount)
            val inviteTv = itemView.findViewById<TextView>(R.id.questionsinvite_item_invite)
            val badge = itemView.findViewById<SimpleDraweeView>(R.id.sdv_user_badge)
            val des = itemView.findViewById<View>(R.id.questionsinvite_item_des)
            des.visibility = View.GONE

            // Only the first row gets extra space: 20dp on the left, top and right, and 15dp at
            // the bottom.
            if(index == 0) {
                val px20 = DisplayUtils.dip2px(20f)
                itemView.setPadding(px20, px20, px20, DisplayUtils.dip2px(15f))
            }

            ImageUtils.displayImage(itemIcon, item.icon)
            ImageUtils.displayImage(itemDecoration, item.auth?.icon)
            itemName.text = item.name
            itemView.setOnClickListener { DirectUtils.directToHomeActivity(requireContext(), item.id, "问答-关注", "问答：关注") }
            if (item.badge != null) {
                badge.visibility = View.VISIBLE
                ImageUtils.displayImage(badge, item.badge.icon)
            } else {
                badge.visibility = View.GONE
            }
            badge.setOnClickListener {
                // Tracking and the jump to the badge wall run in the dialog's callback, not on the
                // badge click itself.
                DialogUtils.showBadgeDialog(requireContext(), item.badge) {
                    MtaHelper.trackEvent("进入徽章墙_用户记录", "问答-关注-推荐列表", item.name + "（" + item.id + "）")
                    MtaHelper.trackEvent("徽章中心", "进入徽章中心", "问答-关注-推荐列表")
                    DirectUtils.directToBadgeWall(requireContext(), item.id, item.name, item.icon)
                }
            }
            // Restores each row's chosen state from selectedIds, so rebuilt rows match earlier
            // picks.
            if (mListViewModel.selectedIds().contains(item.id)) {
                inviteTv.text = SpanBuilder(" 已选")
                        .setDrawable(0, 1, R.drawable.ic_attention_select)
                        .build()
                inviteTv.setTextColor((ContextCompat.getColor(requireContext(), R.color.text_999999)))
            } else {
                inviteTv.setTextColor((ContextCompat.getColor(requireContext(), R.color.theme_font)))
                inviteTv.text = "关注"
            }
            inviteTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            inviteTv.setBackgroundResource(R.drawable.questions_detail_tag_bg)

            inviteTv.setOnClickListener {
                // The button's text doubles as its state. Exactly "关注" means not chosen, so the
                // click marks the row and adds the id. Any other text, such as the span, removes
                // the id.
                if (inviteTv.text == "关注") {
                    inviteTv.text = SpanBuilder(" 已选")
                            .setDrawable(0, 1, R.drawable.ic_attention_select)
                            .build()
                    inviteTv.setTextColor((ContextCompat.getColor(requireContext(), R.color.text_999999)))

                    mListViewModel.selectedIds().add(item.id)
                } else {
                    inviteTv.text = "关注"
                    inviteTv.setTextColor((ContextCompat.getColor(requireContext(), R.color.theme_font)))

                    mListViewModel.selectedIds().remove(item.id)
                }

                updateSaveButtonVisibility()
            }

            // Every row sets the same listener. The save button jumps the list to its top, then
            // submits the chosen ids through the view model.
            saveBtn.setOnClickListener {
                mListRv.scrollToPosition(0)
                mListViewModel.submit()
            }

            // Both counts go through NumberUtils.formatNumber before being placed into their
            // string resources.
            answerCount.text = requireContext().getString(R.string.ask_answer_count, NumberUtils.formatNumber(item.count.answer))
            voteCount.text = requireContext().getString(R.string.ask_vote_count, NumberUtils.formatNumber(item.count.vote!!.toInt()))

            recommendUserContainer.addView(itemView)
        }
    }

    /**
     * Checks isInitialized because the followResult observer and event handlers can run before
     * views are bound. Reading recommendContainer then would throw.
     */
    private val isRecommendShowing: Boolean
        get() = ::recommendContainer.isInitialized && recommendContainer.visibility == View.VISIBLE

    /**
     * Shows the save button only while at least one user is chosen.
     */
    private fun updateSaveButtonVisibility() {
        if (mListViewModel.selectedIds().isEmpty()) {
            saveBtn.visibility = View.GONE
        } else {
            saveBtn.visibility = View.VISIBLE
        }
    }

    private fun resetRecommendState() {
        // Pull-to-refresh is turned back on here, since onLoadEmpty turns it off while
        // recommendations load.
        mListRefresh?.isEnabled = true
        recommendUserContainer.removeAllViews()
        recommendContainer.visibility = View.GONE
    }

    override fun onLoadFailed() {
        super.onLoadFailed()
        // On failure the panel is hidden, and an EB_HIDE_FOLLOW_HINT event is posted for other
        // EventBus subscribers.
        resetRecommendState()
        postHideFollowHint()
    }

    private fun postHideFollowHint() {
        EventBus.getDefault().post(EBReuse("EB_HIDE_FOLLOW_HINT"))
    }

    protected fun getOrCreateAdapter(): AskFollowAdapter {
        if (!::mAdapter.isInitialized) {
            mAdapter = AskFollowAdapter(requireContext(), mListViewModel)
        }
        return mAdapter
    }

    override fun onLoadEmpty() {
        super.onLoadEmpty()
        // 请先登录
        if (TextUtils.isEmpty(UserManager.getInstance().userName)) {
            noDataTv.text = getString(R.string.login_hint)
            noDataTv.setTextColor((ContextCompat.getColor(requireContext(), R.color.theme_font)))
        } else {
            // When logged in, pull-to-refresh and the empty view are turned off while
            // recommendations load. The result comes back through the recommendUsers observer.
            mListRefresh?.isEnabled = false
            noDataContainer.visibility = View.GONE

            mListViewModel.loadRecommend()
        }
    }

    override fun onStart() {
        super.onStart()

        // This check uses the token, not the user name that onLoadEmpty checks.
        if (TextUtils.isEmpty(UserManager.getInstance().token)) {
            noDataTv.text = "请先登录"
            noDataTv.setTextColor((ContextCompat.getColor(requireContext(), R.color.theme_font)))
        } else {
            // Coming back to the fragment with the panel up reloads the list, so follows made
            // elsewhere show up.
            if (isRecommendShowing) {
                refresh()
            }
        }
    }

    fun scrollToTop(smoothScroll: Boolean) {
        // Stops any fling first so it cannot carry the list away from position 0 after the jump.
        mListRv.stopScroll()
        if (smoothScroll) {
            mLayoutManager.smoothScrollToPosition(mListRv, null, 0)
        } else {
            mLayoutManager.scrollToPosition(0)
        }
    }

    override fun refresh() {
        super.refresh()
        // The base reload runs first, then the panel is cleared. If the reload is empty again,
        // onLoadEmpty brings the panel back.
        resetRecommendState()
    }

    protected fun getAdapter(): AskFollowAdapter {
        return mAdapter
    }

    @OnClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.reuse_tv_none_data -> {
                // Starts login only while the empty view shows the login hint text.
                if (this.getString(R.string.login_hint) == noDataTv.text.toString()) {
                    CheckLoginUtils.checkLogin(requireContext(), "问答-关注-请先登录", null)
                }
            }
        }
    }

    /**
     * Runs on the main thread. A "new_follow" event reloads the list only while the recommendation
     * panel is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: EBReuse) {
        when (event.type) {
            "new_follow" -> if (isRecommendShowing) {
                refresh()
            }
        }
    }

    companion object
}
