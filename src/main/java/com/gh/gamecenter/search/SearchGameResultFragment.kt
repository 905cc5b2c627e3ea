/*
 * Shows paged game search results for one keyword: each page comes from the search API observable
 * and is shown by a single SearchGameResultAdapter that is built once and reused. Key and type set
 * through setSearchParams are read by the request and by the adapter, which copies them when it is
 * built. A window layout listener and a scroll listener adjust the empty-state layout and the jump
 * button. The download watcher is attached in onResume and detached in onPause, and download,
 * package and unzip events refresh matching rows or open a dialog.
 */
package com.gh.gamecenter.search

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.gh.assistant.R
import com.gh.common.exposure.ExposureListener
import com.gh.common.exposure.IExposable
import com.gh.common.util.AdHelper
import com.gh.assistant.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.MtaHelper
import com.gh.common.xapk.XapkUnzipStatus
import com.gh.download.DownloadManager
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.suggest.SuggestType
import com.fenrovio.assistant.HaloApp
import com.lightgame.download.DataWatcher
import com.lightgame.download.DownloadEntity

import io.reactivex.Observable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchGameResultFragment : ListFragment<GameEntity, NormalListViewModel<GameEntity>>() {

    @BindView(R.id.reuse_none_data)
    lateinit var mSearchNoData: LinearLayout
    @BindView(R.id.reuse_tv_none_data)
    lateinit var mSearchNoDataTv: TextView
    @BindView(R.id.search_move_button)
    lateinit var mMoveButton: TextView
    /**
     * Built in onCreate, added in onViewCreated and removed in onDestroyView; the same instance
     * must be passed to both calls, or the removal does nothing.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Stays empty until setSearchParams runs; it is read for every page request and for the
     * analytics events.
     */
    private var searchKey = ""
    private var searchType = ""
    private var adapter: SearchGameResultAdapter? = null
    val noDataLayout
        get() = mSearchNoData
    val moveButton
        get() = mMoveButton
    override fun provideListAdapter(): ListAdapter<*> = createAdapter()
    override fun getLayoutId(): Int = R.layout.fragment_search_result
    private var exposureListener: ExposureListener? = null
    /**
     * The keyword is URI-encoded so spaces or ampersands cannot break the query, for example "a
     * b&c" is sent as "a%20b%26c".
     */
    override fun provideDataObservable(page: Int): Observable<List<GameEntity>> {
        return RetrofitManager.getInstance(HaloApp.getInstance().app).api.getSearchGame("${System.getProperty("assistant.api.base_url", "https://api.gamecenter.example/v4d7d0/")}games:search?keyword=${Uri.encode(searchKey)}&view=digest&page=$page")
    }

    /**
     * Returns the same adapter on every call; key and type are copied when it is first built, so
     * later setSearchParams calls do not reach an existing adapter.
     */
    protected fun createAdapter(): SearchGameResultAdapter {
        if (adapter == null) {
            adapter = SearchGameResultAdapter(requireContext(), this, mListViewModel as NormalListViewModel<GameEntity>, mEntrance, searchType, searchKey)
        }
        return adapter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pull-to-refresh is switched off for search results.
        mListRefresh?.isEnabled = false
        mSearchNoDataTv.setText(R.string.search_empty_hint)
        val decorView = activity?.window?.decorView
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                decorView?.getWindowVisibleDisplayFrame(r)
                val height = decorView?.rootView?.height ?: 0
                // The visible frame is shorter than the root view when something such as the soft
                // keyboard covers the bottom. For example, root height 1920 and frame bottom 1100
                // give a diff of 820, so the empty layout moves to the top with 10dp padding; a
                // diff of 0 centers it again.
                val diff = height - r.bottom
                if (diff > 0) {
                    val activity = activity
                    activity?.apply {
                        noDataLayout.gravity = Gravity.CENTER_HORIZONTAL
                        noDataLayout.setPadding(0, DisplayUtils.dip2px(activity, 10f), 0, 0)
                    }
                } else {
                    noDataLayout.gravity = Gravity.CENTER
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the adapter non-null, so createAdapter must already have run before this point.
        exposureListener = ExposureListener(this, adapter!! as IExposable)
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        mListRv!!.addOnScrollListener(exposureListener!!)
        mListRv!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The button hides only when the last row is on screen, its bottom lies less than
                // 50dp below the list's bottom, and more pages remain. For example, with 50dp
                // equal to 150px, a last row ending 100px below gives scrollHeight -100, which is
                // greater than -150, so the button is hidden. Every other case shows it.
                val findLastVisibleItemPosition = mLayoutManager!!.findLastVisibleItemPosition()
                if (findLastVisibleItemPosition == adapter!!.itemCount - 1) {
                    val lastItemView = mLayoutManager!!.findViewByPosition(findLastVisibleItemPosition)
                    if (lastItemView != null) {
                        val itemHeight = DisplayUtils.dip2px(50f)
                        val scrollHeight = recyclerView.bottom - lastItemView.bottom
                        if (scrollHeight > -itemHeight && adapter?.isHasMoreData == true) {
                            // 最后一项已滚动到底部附近时隐藏跳转按钮
                            moveButton.setVisibility(View.GONE)
                            return
                        }
                    }
                    moveButton.setVisibility(View.VISIBLE)
                } else {
                    moveButton.setVisibility(View.VISIBLE)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val decorView = activity?.window?.decorView
        decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Each branch logs an event tagged with the current search key before it acts.
     */
    @OnClick(com.gh.gamecenter.R.id.reuse_nodata_skip_game, com.gh.gamecenter.R.id.reuse_nodata_skip_function, com.gh.gamecenter.R.id.search_move_button)
    override fun onClick(view: View) {
        when (view.id) {
            com.gh.gamecenter.R.id.reuse_nodata_skip_game -> {
                MtaHelper.onEvent("游戏搜索", *arrayOf("求游戏", searchKey))
                SuggestionActivity.startWithHint(context, SuggestType.gameCollect, "求游戏：")
            }
            com.gh.gamecenter.R.id.reuse_nodata_skip_function -> {
                MtaHelper.onEvent("游戏搜索", *arrayOf("求功能", searchKey))
                SuggestionActivity.startWithHint(context, SuggestType.functionSuggest, "求功能：")
            }
            com.gh.gamecenter.R.id.search_move_button -> {
                MtaHelper.onEvent("游戏搜索", *arrayOf("找不到想要的游戏", searchKey))
                // Jumps smoothly to the last row so the user reaches the end of the list.
                mListRv.smoothScrollToPosition(adapter!!.itemCount - 1)
            }
        }
    }

    override fun onResume() {
        // Refreshes every row before the superclass handles onResume.
        if (needsRefresh) {
            adapter?.notifyDataSetChanged()
        }
        super.onResume()

        // 注册下载监听器
        DownloadManager.getInstance(context).addDataWatcher(dataWatcher)
    }

    override fun onPause() {
        super.onPause()

        // 注销下载监听器
        DownloadManager.getInstance(context).removeDataWatcher(dataWatcher)
    }

    override fun onLoadEmpty() {
        super.onLoadEmpty()
        // Shows the empty hint in its normal, non-bottom form.
        setupEmptyHint(mSearchNoDataTv, false)
    }

    /**
     * Should be called before the adapter is built and before the first page loads, because both
     * read these values.
     */
    fun setSearchParams(key: String, type: String) {
        searchKey = key
        searchType = type
    }

    /**
     * With isBottom true the hint is hidden and nothing else runs. Otherwise the text is shown;
     * when an ad is configured, it becomes the hint, a full-width comma and the ad title. The
     * clickable part runs from the first place the title appears to the end, for example from
     * index 11 when the hint is 10 characters long. With no ad, the text set earlier stays.
     */
    fun setupEmptyHint(textView: TextView?, isBottom: Boolean) {
        if (isBottom) {
            textView?.visibility = View.GONE
            return
        }
        textView?.visibility = View.VISIBLE
        // 请求设置中的空搜索广告
        val gameSearchAd = AdHelper.getAd("search_empty")
        if (gameSearchAd != null) {
            val searchEmpty = requireActivity().getString(if (isBottom) R.string.search_bottom_hint else R.string.search_empty_hint)
            val emptyAd = SpannableString("${searchEmpty}，${gameSearchAd.title}")
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(v: View) {
                    MtaHelper.onEvent("广告位统计", *arrayOf("搜索结果为空", gameSearchAd.title))
                    MtaHelper.onEvent("游戏搜索", *arrayOf(gameSearchAd.title, searchKey))
                    DirectUtils.directToLinkPage(requireContext(), gameSearchAd.toLinkEntity(),
                            "(${"搜索结果为空"}-广告位)", "")
                }

                // Draws the link in the theme color with no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = ContextCompat.getColor(requireContext(), R.color.theme)
                }
            }
            emptyAd.setSpan(clickableSpan, emptyAd.toString().indexOf(gameSearchAd.title!!, 0), emptyAd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod, taps on the span would not reach its onClick.
            textView?.movementMethod = LinkMovementMethod.getInstance()
            textView?.text = emptyAd
        }
    }

    /**
     * Every download change updates the matching rows. An unzip_status meta value equal to the
     * FAILURE name also asks for the failure dialog.
     */
    private val dataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            adapter?.notifyItemByDownload(downloadEntity)
            if (downloadEntity.meta["unzip_status"] == XapkUnzipStatus.FAILURE.name) {
                showInstallDialogForPackage(downloadEntity)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // Only "delete" statuses are passed on to the adapter.
        if ("delete" == status.status) {
            adapter?.notifyItemByDownloadStatus(status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EBPackage) {
        // Install and uninstall events redraw the whole list, because any row may show that
        // package's state.
        when (event.type) {
            "安装", "卸载" -> adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 解压失败时，若对应的游戏条目在列表中可见则弹窗提示
     */
    fun showInstallDialogForPackage(downloadEntity: DownloadEntity) {
        // A key matches when it contains the package name as a substring and the row at that
        // position is laid out. The method returns after the first match, so one call opens at
        // most one dialog.
        adapter?.let {
            it.positionAndPackageMap.forEach { entry ->
                if (entry.key.contains(downloadEntity.packageName)
                        && mLayoutManager.findViewByPosition(entry.value) != null) {
                    DialogUtils.showUnzipFailureDialog(requireContext(), downloadEntity)
                    return
                }
            }
        }
    }
}
