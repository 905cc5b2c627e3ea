/*
 * Hosts a pager of video-feed child fragments with ad overlays above them. The home mode has two
 * tabs, newest and recommended, and opens on the recommended one; any other mode has a single
 * recommended page. Tab selection records a seen flag and analytics events. Ads come from the
 * settings' video advertisement groups: a centre marquee plus left and right banners. Each group
 * is shown only when the caller's frequency matches its first entry, and it can be hidden by a
 * timer after its duration.
 */
package com.gh.gamecenter.video.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.gh.base.adapter.FragmentAdapter
import com.gh.base.fragment.BaseLazyFragment
import com.gh.common.constant.Config
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SPUtils
import com.gh.common.util.doOnPageSelected
import com.gh.common.util.visibleIf
import com.gh.common.view.AdBannerView
import com.gh.common.view.TabIndicatorView
import com.gh.gamecenter.R
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.SettingsEntity
import com.google.android.material.tabs.TabLayout
import com.lightgame.view.NoScrollableViewPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Child fragments are created lazily in onFragmentFirstVisible, not in onViewCreated, so
 * getCurrentFragment returns null for clicks that arrive earlier.
 */
class HomeVideoFragment : BaseLazyFragment() {

    /**
     * Set only when createTabView builds the custom view for position 0, so it stays null outside
     * home mode.
     */
    private var hintView: View? = null
    /**
     * Stays null unless home mode is on, which is why every read goes through a safe call.
     */
    private var newestFragment: VideoDetailContainerFragment? = null
    private var choicenessFragment: VideoDetailContainerFragment? = null
    /**
     * The three timer handles are kept so onDestroyView can cancel them and so a running timer is
     * not started twice.
     */
    private var marqueeTimer: Disposable? = null
    private var leftBannerTimer: Disposable? = null
    private var rightBannerTimer: Disposable? = null
    /**
     * Pager order: index 0 is newest and index 1 is recommended in home mode; otherwise the
     * recommended fragment is the only entry at index 0.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * This default is always replaced in onFragmentFirstVisible, where its length must equal the
     * fragments list given to the adapter.
     */
    private var tabTitles = arrayListOf("最新", "推荐")

    override fun getLayoutId(): Int {
        return com.gh.assistant.R.layout.fragment_home_video
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Prefetches the banner images before the view exists, so banners started later in
        // showBannerAd can draw them sooner. Centre ads are text-only here, so they are skipped.
        Config.getSettings()?.videoAdvertisement?.let {
            it.left?.forEach { ad ->
                ad.image?.let { ImageUtils.prefetchImage(it) }
            }

            it.right?.forEach { ad ->
                ad.image?.let { ImageUtils.prefetchImage(it) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val location = arguments?.getString("location") ?: ""
        // The more button starts hidden in the layout and is shown for every location except
        // user-uploaded video. Its click goes to whichever child page is current.
        if (location != VideoDetailContainerViewModel.Location.USER_UPLOADED_VIDEO.value) {
            requireView().findViewById<ImageView>(R.id.moreIv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.moreIv)?.setOnClickListener {
                getCurrentFragment()?.onMoreClick(it)
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        val isHomeVideo = arguments?.getBoolean("isHomeVideo", false) ?: false

        // The tab titles and the fragments below must be built under the same flag, so that the
        // adapter gets one title per page.
        tabTitles = if (isHomeVideo) {
            arrayListOf("最新", "推荐")
        } else {
            arrayListOf("推荐")
        }

        if (isHomeVideo) {
            // The uuid is put in first, so a "uuid" key in the parent arguments would replace the
            // random one. Path and location are written after putAll, so they always override the
            // parent's values.
            val newestFragmentBundle = bundleOf("uuid" to UUID.randomUUID().toString())
            newestFragmentBundle.putAll(arguments)
            newestFragmentBundle.putString("path", "视频流-最新Tab")
            newestFragmentBundle.putString("location", VideoDetailContainerViewModel.Location.VIDEO_NEWEST.value)
            newestFragment = VideoDetailContainerFragment()
            newestFragment?.withArguments(newestFragmentBundle)
            fragments.add(newestFragment!!)
        }

        choicenessFragment = VideoDetailContainerFragment()
        if (isHomeVideo) {
            val choicenessFragmentBundle = bundleOf("uuid" to UUID.randomUUID().toString())
            choicenessFragmentBundle.putAll(arguments)
            choicenessFragmentBundle.putString("path", "视频流-推荐Tab")
            choicenessFragmentBundle.putString("location", VideoDetailContainerViewModel.Location.VIDEO_CHOICENESS.value)
            choicenessFragment?.withArguments(choicenessFragmentBundle)
        } else {
            // Outside home mode, the single page receives the parent arguments unchanged,
            // including its location.
            choicenessFragment?.withArguments(arguments)
        }

        fragments.add(choicenessFragment!!)

        val viewPager = requireView().findViewById<NoScrollableViewPager>(R.id.mViewPager)
        // A limit equal to the page count keeps both children alive, so their players and state
        // survive tab switches.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = FragmentAdapter(childFragmentManager, fragments, tabTitles)

        if (isHomeVideo) {
            // Home mode opens on the recommended page (index 1) rather than the newest one.
            viewPager.currentItem = 1
        }

        viewPager.doOnPageSelected {
            // Selecting page 0 stores the seen flag that the hint check below reads, so the
            // newest-tab hint stays hidden on later visits too.
            if (it == 0) {
                SPUtils.putBoolean2("home_new_video", true)
                hintView?.visibility = View.GONE

                MtaHelper.onEvent("视频流_最新", *arrayOf("顶部Tab", "最新Tab"))
                val referer = arguments?.getString("referer")
                // The uuid logged is the one generated for that child's bundle, which links tab
                // clicks to that feed's own events.
                val uuid = newestFragment?.arguments?.getString("uuid") ?: ""
                LogUtils.logVideoEvent("点击最新Tab", "", "视频流-最新Tab", referer, "", uuid, 0.0, 0, 0, "play")
            } else {
                MtaHelper.onEvent("视频流_推荐", *arrayOf("顶部Tab", "推荐Tab"))
                val referer = arguments?.getString("referer")
                val uuid = choicenessFragment?.arguments?.getString("uuid") ?: ""
                LogUtils.logVideoEvent("点击推荐Tab", "", "视频流-推荐Tab", referer, "", uuid, 0.0, 0, 0, "play")
            }
        }

        requireView().findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(requireView().findViewById(R.id.mViewPager))

        // 非家头video页面不展示顶部tab切换bar
        if (isHomeVideo) {
            requireView().findViewById<TabIndicatorView>(R.id.mTabIndicator).visibility = View.VISIBLE
            requireView().findViewById<TabIndicatorView>(R.id.mTabIndicator).setupWithTabLayout(requireView().findViewById(R.id.mTabLayout))
            requireView().findViewById<TabIndicatorView>(R.id.mTabIndicator).setupWithViewPager(requireView().findViewById(R.id.mViewPager))
            requireView().findViewById<TabIndicatorView>(R.id.mTabIndicator).setIndicatorWidth(20)
            // Drawing the indicator path is posted with a short delay. The block checks that the
            // pager still exists, because the view may be gone by the time it runs.
            handler.postDelayed({
                if (view?.findViewById<NoScrollableViewPager>(R.id.mViewPager) != null) {
                    requireView().findViewById<TabIndicatorView>(R.id.mTabIndicator).generatePath(requireView().findViewById<NoScrollableViewPager>(R.id.mViewPager).currentItem, 0f)
                }
            }, 10L)
        }

        if (isHomeVideo) {
            // 创建Tab自定义View
            val tabLayout = requireView().findViewById<TabLayout>(R.id.mTabLayout)
            // Only position 0 gets a custom view from createTabView; other tabs keep the default
            // view because the null result is skipped.
            for (i in 0 until tabLayout.childCount) {
                val tab = requireView().findViewById<TabLayout>(R.id.mTabLayout).getTabAt(i)
                tab?.let {
                    val tabText = tab.text?.toString() ?: ""
                    val tabView = createTabView(i, tabText)
                    tabView?.let {
                        tab.customView = it
                    }
                }
            }

            // "最新"Tab的提示
            val isShow = SPUtils.getBooleanOrDefault("home_new_video", false)
            // The hint shows until the newest tab has been selected once, which sets the flag to
            // true.
            hintView?.visibleIf(!isShow)
        }

        // Frequency 0 is the first-visible pass; ads whose first entry has a different frequency
        // wait for updateAdvertisements.
        setAdvertisement(0)
    }

    /**
     * Maps the pager index to a child: in home mode 0 gives newest and anything else gives
     * recommended; otherwise recommended is always returned. Calls requireView, so it must not run
     * after the view is destroyed.
     */
    fun getCurrentFragment(): VideoDetailContainerFragment? {
        val isHomeVideo = arguments?.getBoolean("isHomeVideo", false) ?: false
        return if (isHomeVideo) {
            val viewPager = requireView().findViewById<NoScrollableViewPager>(R.id.mViewPager)
            if (viewPager.currentItem == 0) newestFragment else choicenessFragment
        } else {
            choicenessFragment
        }
    }

    override fun onResume() {
        super.onResume()
        // The banners are paused and resumed with the fragment so they do not keep cycling while
        // it is off screen.
        requireView().findViewById<AdBannerView>(R.id.adBannerLeft).resumePage()
        requireView().findViewById<AdBannerView>(R.id.adBannerRight).resumePage()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<AdBannerView>(R.id.adBannerLeft).pausePage()
        requireView().findViewById<AdBannerView>(R.id.adBannerRight).pausePage()
    }

    /**
     * Re-runs the ad check with a new frequency. For example, if the centre list's first frequency
     * is 3, the marquee appears only on updateAdvertisements(3).
     */
    fun updateAdvertisements(frequency: Int) {
        setAdvertisement(frequency)
    }

    fun setBannerAlpha(alpha: Float) {
        // Applies one alpha to the marquee and both banners so the ad layer fades as a unit.
        requireView().findViewById<LinearLayout>(R.id.marquee_ad).alpha = alpha
        requireView().findViewById<AdBannerView>(R.id.adBannerLeft).alpha = alpha
        requireView().findViewById<AdBannerView>(R.id.adBannerRight).alpha = alpha
    }

    private fun createTabView(position: Int, title: String): View? {
        if (position == 0) {
            val rootView = LayoutInflater.from(context).inflate(com.gh.assistant.R.layout.home_video_tab_item, null)
            rootView.findViewById<TextView>(R.id.content).text = title
            hintView = rootView.findViewById(R.id.hint)
            return rootView
        } else {
            return null
        }
    }

    /**
     * Only the first centre entry is used for its frequency, title, link and duration.
     */
    private fun setAdvertisement(frequency: Int) {
        Config.getSettings()?.videoAdvertisement?.apply {
            if (!center.isNullOrEmpty()) {
                if (frequency == center!![0].frequency) {
                    requireView().findViewById<LinearLayout>(R.id.marquee_ad).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.marquee_ad_title).text = center!![0].title
                    requireView().findViewById<TextView>(R.id.marquee_ad_title).isSelected = true
                    requireView().findViewById<LinearLayout>(R.id.marquee_ad).setOnClickListener {
                        val currentFragment = getCurrentFragment()
                        // Elvis binds tighter than comparison, so this reads (position ?: -1) >=
                        // 0. With no current fragment or layout manager it is -1 >= 0, which is
                        // false, and the click is ignored.
                        val isTopVideo = currentFragment?.getPagerLayoutManager()?.findFirstCompletelyVisibleItemPosition() ?: -1 >= 0
                        if (isTopVideo) {
                            MtaHelper.onEvent("视频详情", *arrayOf("视频广告", center!![0].title))

                            getCurrentFragment()?.getDetailPlayerView()?.run {
                                logMtaEvent("视频广告", center!![0].title)
                                logPlayerEvent("点击广告")
                            }

                            DirectUtils.directToLinkPage(requireContext(), LinkEntity(
                                link = center!![0].link,
                                type = center!![0].linkType,
                                text = center!![0].text,
                                community = center!![0].linkCommunity,
                                display = center!![0].display), "", "视频详情")
                        }
                    }
                    if (center!![0].duration > 0) {
                        // 超时关闭
                        if (marqueeTimer == null) {
                            marqueeTimer = startTimer(center!![0].duration, requireView().findViewById(R.id.marquee_ad))
                        }
                    }
                }
            }

            // left banner advertisements
            if (!left.isNullOrEmpty()) {
                showBannerAd(requireView().findViewById(R.id.adBannerLeft), left!!, frequency)
            }
            // right banner advertisements
            if (!right.isNullOrEmpty()) {
                showBannerAd(requireView().findViewById(R.id.adBannerRight), right!!, frequency)
            }
        }
    }

    private fun showBannerAd(adBannerView: AdBannerView, ads: ArrayList<SettingsEntity.Advertisement>, frequency: Int) {
        // An empty adDatas means this banner has not been started yet, so each banner starts at
        // most once per view. The list's first entry decides the frequency and the duration for
        // the whole group.
        if (adBannerView.adDatas.isEmpty() && frequency == ads[0].frequency) {
            adBannerView.visibility = View.VISIBLE
            adBannerView.start(ads)

            adBannerView.setOnItemClick {
                val currentFragment = getCurrentFragment()
                // Same (position ?: -1) >= 0 gate as the marquee: clicks count only while the
                // current child has a completely visible item.
                val isTopVideo = currentFragment?.getPagerLayoutManager()?.findFirstCompletelyVisibleItemPosition() ?: -1 >= 0
                if (isTopVideo) {
                    MtaHelper.onEvent("视频详情", *arrayOf("视频广告", ads[it].title))

                    getCurrentFragment()?.getDetailPlayerView()?.run {
                        logMtaEvent("视频广告", ads[it].title)
                        logPlayerEvent("点击广告")
                    }

                    // The web link type opens WebActivity directly; every other type goes through
                    // DirectUtils with the entry's link fields.
                    if (ads[it].linkType == "web") {
                        startActivity(WebActivity.getWebIntent(context, ads[it].link, true))
                    } else {
                        DirectUtils.directToLinkPage(requireContext(), LinkEntity(
                            link = ads[it].link,
                            type = ads[it].linkType,
                            text = ads[it].text,
                            community = ads[it].linkCommunity,
                            display = ads[it].display), "", "视频详情")
                    }
                }
            }
            if (ads[0].duration > 0) {
                // The view is compared with each banner's ID to pick which timer field holds the
                // handle, so the left and right timers stay separate.
                if (adBannerView == requireView().findViewById<AdBannerView>(R.id.adBannerLeft) && leftBannerTimer == null) {
                    leftBannerTimer = startTimer(ads[0].duration, adBannerView)
                }

                if (adBannerView == requireView().findViewById<AdBannerView>(R.id.adBannerRight) && rightBannerTimer == null) {
                    rightBannerTimer = startTimer(ads[0].duration, adBannerView)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Each handle is nulled only if it was still running. One that disposed itself after its
        // timeout stays non-null, but the next view's setAdvertisement calls requireView on a new
        // layout.
        marqueeTimer?.apply {
            if (!isDisposed) {
                dispose()
                marqueeTimer = null
            }
        }
        leftBannerTimer?.apply {
            if (!isDisposed) {
                dispose()
                leftBannerTimer = null
            }
        }
        rightBannerTimer?.apply {
            if (!isDisposed) {
                dispose()
                rightBannerTimer = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the visible child receives the result; the other page's fragment does not see it.
        getCurrentFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    private fun startTimer(duration: Long, adView: View) : Disposable {
        var timer: Disposable? = null

        // Ticks count seconds from 0. For duration 5, ticks 0 to 4 return early and tick 5, about
        // five seconds in, hides the view.
        timer = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it < duration) {
                    return@Consumer
                }

                adView.visibility = View.GONE

                // The close event is logged against whichever child is current when the timer
                // fires, not the one that was current when the ad appeared.
                getCurrentFragment()?.getDetailPlayerView()?.logPlayerEvent("关闭广告")

                // The subscription disposes itself after the first hide. The consumer reads timer
                // only inside callbacks delivered through observeOn to the main thread, after the
                // assignment above has finished.
                timer?.run { if (!isDisposed) dispose() }
            })

        return timer
    }

}
