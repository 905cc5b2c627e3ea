/*
 * Shows paged game search results for a keyword and keeps each row's download state current. Pages
 * are fetched with the keyword set by setSearchParams, and one lazily built adapter is shared by
 * the list, the exposure scroll listener and every update path. Download changes reach the adapter
 * through a DataWatcher that is registered only between onResume and onPause, and through
 * main-thread EventBus handlers for deletions and package installs or removals. When a search
 * comes back empty, the hint moves as the soft keyboard opens or closes and may gain a tappable ad
 * link.
 */
package com.gh.gamecenter.search

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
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
import com.gh.gamecenter.entity.SettingsEntity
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

/**
 * 搜索游戏的片段
 */
class SearchGameIndexFragment : ListFragment<GameEntity, NormalListViewModel<GameEntity>>() {

    /**
     * Only ever cleared here, in clearCachedViews, which onDestroyView calls.
     */
    private var cachedViews: HashMap<Any, Any>? = null

    @BindView(R.id.reuse_none_data) lateinit var mSearchNoData: LinearLayout
    @BindView(R.id.reuse_tv_none_data) lateinit var mSearchNoDataTv: TextView

    /**
     * Read on every page request and passed to the adapter when it is built, so setSearchParams
     * must run before createAdapter for the adapter to see it.
     */
    private var searchKeyword = ""
    private var searchType = ""
    private var adapter: SearchGameIndexAdapter? = null

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var exposureListener: ExposureListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result
    }

    override fun provideListAdapter(): ListAdapter<*> {
        return createAdapter()
    }

    /**
     * The base URL comes from a system property with a built-in fallback; the keyword is
     * URI-encoded so spaces and non-ASCII text survive in the query.
     */
    override fun provideDataObservable(page: Int): Observable<List<GameEntity>> {
        return RetrofitManager.getInstance(HaloApp.getInstance().app).api.getSearchGame(
                "${System.getProperty("assistant.api.base_url", "https://api.search-host.example/v4d7d0/")}games:search?keyword=${Uri.encode(searchKeyword)}&view=digest&page=$page")
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * Builds the adapter once and returns that same instance afterwards, so the list, the exposure
     * listener and the event handlers all update one object.
     */
    protected fun createAdapter(): SearchGameIndexAdapter {
        if (adapter == null) {
            adapter = SearchGameIndexAdapter(requireContext(), this, mEntrance, searchType, searchKeyword)
        }
        return adapter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mListRefresh?.isEnabled = false
        mSearchNoDataTv.setText(R.string.search_empty_hint)

        val decorView = activity?.window?.decorView
        // Treats any gap between the root view's height and the visible frame's bottom as an open
        // keyboard. For example, a 1920 px root with a visible bottom of 1200 gives 720, so the
        // empty hint is pinned near the top with 10 dp padding; a gap of 0 centres it again.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            decorView?.getWindowVisibleDisplayFrame(r)

            val screenHeight = decorView?.rootView?.height ?: 0
            val keyHeight = screenHeight - r.bottom
            if (keyHeight > 0) {
                // KeyboardShow
                activity?.run {
                    mSearchNoData.gravity = Gravity.CENTER_HORIZONTAL
                    mSearchNoData.setPadding(0, DisplayUtils.dip2px(this, 10f), 0, 0)
                }
            } else mSearchNoData.gravity = Gravity.CENTER // keyboard close
        }

        decorView?.apply {
            viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // adapter!! throws unless createAdapter has already run by this point.
        exposureListener = ExposureListener(this, adapter!!)
        // Removes any earlier scroll listeners first, so the exposure listener is the only one
        // attached.
        mListRv.clearOnScrollListeners()
        mListRv.addOnScrollListener(exposureListener!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.decorView?.apply {
            viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        // Called after the global layout listener is removed, so stale views are dropped with the
        // destroyed view.
        clearCachedViews()
    }

    @OnClick(com.gh.gamecenter.R.id.reuse_nodata_skip_function, com.gh.gamecenter.R.id.reuse_nodata_skip_game)
    override fun onClick(view: View) {
        when (view.id) {
            // Each empty-result button opens the suggestion screen with its own suggestion type
            // and a prefilled hint.
            com.gh.gamecenter.R.id.reuse_nodata_skip_function -> SuggestionActivity.startWithHint(context, SuggestType.functionSuggest, "求功能：")
            com.gh.gamecenter.R.id.reuse_nodata_skip_game -> SuggestionActivity.startWithHint(context, SuggestType.gameCollect, " 求游戏：")
        }
    }

    private val dataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            adapter?.notifyItemByDownload(downloadEntity)
            // After the row is refreshed, an unzip failure recorded in the download's meta also
            // triggers the dialog check.
            if (downloadEntity.meta["unzip_status"] == XapkUnzipStatus.FAILURE.name) {
                showUnzipFailedDialog(downloadEntity)
            }
        }
    }

    override fun onResume() {
        // Redraws every row when the base class flags a refresh, before the base resume logic
        // runs.
        if (needsRefresh) {
            adapter?.notifyDataSetChanged()
        }
        super.onResume()

        // Paired with the removal in onPause, so download callbacks reach the adapter only while
        // the fragment is resumed.
        DownloadManager.getInstance(context).addObserver(dataWatcher)
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(context).removeObserver(dataWatcher)
    }

    override fun onLoadEmpty() {
        super.onLoadEmpty()
        val ad = AdHelper.getAd("search_empty")
        // Without a configured ad, the plain empty hint stays as set in onCreate.
        ad?.let { showEmptyAdHint(it) }
    }

    private fun showEmptyAdHint(ad: SettingsEntity.AD) {
        val string = SpannableString(requireActivity().getString(R.string.search_empty_hint) + "，" + ad.title)
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                MtaHelper.onEvent("广告位统计", *arrayOf("搜索结果为空", ad.title))
                DirectUtils.directToLinkPage(requireContext(), ad.toLinkEntity(), "(搜索结果为空-广告位)", "")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireContext(), R.color.theme)
            }
        }
        // The span runs from the first occurrence of the title to the end of the text. With a
        // 5-character hint, the comma is index 5 and the span starts at 6.
        string.setSpan(clickSpan, string.toString().indexOf(ad.title!!), string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the ClickableSpan would be drawn but taps would not reach it.
        mSearchNoDataTv.movementMethod = LinkMovementMethod.getInstance()
        mSearchNoDataTv.text = string
    }

    fun setSearchParams(key: String, type: String) {
        searchKeyword = key
        searchType = type
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // Only deletions are passed to the adapter; other status values are ignored.
        if (("delete" == status.status)) {
            adapter?.notifyItemByDownloadStatus(status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EBPackage) {
        // Install and uninstall events can change any row's button, so the whole list is redrawn.
        if ("安装" == event.type || "卸载" == event.type) {
            adapter?.notifyDataSetChanged()
        }
    }

    fun showUnzipFailedDialog(downloadEntity: DownloadEntity) {
        // Shows the dialog only for a row whose key contains the package name, whose view type is
        // 2 and which is currently laid out on screen. The break ensures at most one dialog per
        // callback.
        adapter?.positionAndPackageMap?.apply {
            for (entry in this) {
                if (entry.key.contains(downloadEntity.packageName)
                        && adapter?.getItemViewType(entry.value) == 2
                        && mLayoutManager.findViewByPosition(entry.value) != null) {
                    DialogUtils.showUnzipFailureDialog(requireContext(), downloadEntity)
                    break
                }
            }
        }
    }

    fun clearCachedViews() {
        cachedViews?.clear()
    }

}
