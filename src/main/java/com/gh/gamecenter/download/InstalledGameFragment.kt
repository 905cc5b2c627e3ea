package com.gh.gamecenter.download

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.gh.assistant.R
import com.gh.base.OnRequestCallBackListener
import com.gh.common.exposure.ExposureListener
import com.gh.common.util.DownloadItemUtils
import com.gh.common.view.FixLinearLayoutManager
import com.gh.common.view.VerticalItemDecoration
import com.gh.download.DownloadManager
import com.gh.gamecenter.MainActivity
import com.gh.gamecenter.entity.GameInstall
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.manager.PackagesManager
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.packagehelper.PackageViewModel
import com.lightgame.download.DataWatcher
import com.lightgame.download.DownloadEntity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InstalledGameFragment : NormalFragment(), OnRequestCallBackListener<Any> {

    private var packageViewModel: PackageViewModel? = null
    private var adapter: InstalledGameFragmentAdapter? = null
    private var exposureListener: ExposureListener? = null
    private var skeletonScreen: ViewSkeletonScreen? = null
    private var hasPaused: Boolean = false
    private var cachedMap: HashMap<*, *>? = null
    @BindView(R.id.my_game_rv)
    lateinit var mInstallRv: RecyclerView
    @BindView(R.id.list_skeleton)
    lateinit var mListSkeleton: View
    @BindView(R.id.no_data_skip)
    lateinit var mNoDataSkip: LinearLayout
    @BindView(R.id.no_data_skip_btn)
    lateinit var mNoDataSkipBtn: TextView
    @BindView(R.id.no_data_skip_hint)
    lateinit var mNoDataSkipHint: TextView

    private val dataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            // List positions of the entries that belong to this package
            val itemInfo = adapter!!.getPositionMap()[downloadEntity.packageName]
            if (itemInfo != null && itemInfo.isNotEmpty()) {
                for (position in itemInfo) {
                    if (position < adapter!!.getGameList().size) {
                        val gameEntity = adapter!!.getGameList()[position] ?: continue
                        DownloadItemUtils.updateItem(requireContext(), gameEntity, downloadEntity, adapter, position)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_game
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNoDataSkip.visibility = View.GONE
        skeletonScreen = Skeleton.bind(mListSkeleton).shimmer(false).load(R.layout.activity_install_skeleton).show()
        mNoDataSkipHint.text = "暂无游戏"
        mNoDataSkipBtn.text = "查看精品推荐"
        mNoDataSkipBtn.setOnClickListener {
            MainActivity.start(activity, 0)
        }
        mInstallRv.layoutManager = FixLinearLayoutManager(requireContext())
        (mInstallRv.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        adapter = InstalledGameFragmentAdapter(this)
        exposureListener = ExposureListener(this, adapter!!)
        mInstallRv.addItemDecoration(VerticalItemDecoration(requireContext(), 8f, true))
        mInstallRv.addOnScrollListener(exposureListener!!)
        mInstallRv.adapter = adapter

        packageViewModel = ViewModelProviders.of(this, PackageViewModel.Factory()).get(PackageViewModel::class.java)
        packageViewModel?.getInstalledGames()?.observe(this, Observer { installedGameList ->
            val gameEntityList = PackagesManager.toGameEntityList(installedGameList.map { GameInstall(it) }.toMutableList())
            adapter?.setGameList(PackagesManager.prepareGameList(gameEntityList))
        })
    }

    override fun onResume() {
        super.onResume()
        if (hasPaused) {
            // Download entries may have changed while the page was paused
            for (gameEntity in adapter!!.getGameList()) {
                gameEntity.setEntryMap(DownloadManager.getInstance(requireContext()).getEntryMap(gameEntity.name))
            }
            adapter!!.notifyDataSetChanged()
        }
        hasPaused = false
        val downLoadManager = DownloadManager.getInstance(requireContext())
        downLoadManager.addObserver(dataWatcher)
    }

    override fun onPause() {
        super.onPause()
        hasPaused = true
        val downLoadManager = DownloadManager.getInstance(requireContext())
        downLoadManager.removeObserver(dataWatcher)
    }

    override fun onLoadSuccess() {
        skeletonScreen!!.hide()
    }

    override fun onSuccess(data: Any) {
    }

    override fun onError() {
    }

    override fun onFinish() {
        skeletonScreen?.hide()
        mInstallRv.visibility = View.GONE
        mNoDataSkip.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        if ("Refresh" == reuse.type || "PlatformChanged" == reuse.type) {
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        if ("delete" == status.status) {

            DownloadManager.getInstance(requireContext()).removePlatform(status.name, status.platform)
            val itemInfo = adapter!!.getPositionMap()[status.packageName]
            if (itemInfo != null && itemInfo.isNotEmpty()) {
                var position: Int
                for (value in itemInfo) {
                    position = value
                    val gameEntity = adapter!!.getGameList()[position]
                    if (gameEntity != null && gameEntity.getEntryMap() != null) {
                        gameEntity.getEntryMap().remove(status.platform)
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    fun clearCache() {
        if (cachedMap != null) {
            cachedMap!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
