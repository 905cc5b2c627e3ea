/*
 * Shows a small square carousel of ad images with a row of dot indicators under it, turned
 * automatically by an RxJava interval observed on the main thread. start() sets up the adapter and
 * jumps the pager to a position near the middle of a very long virtual item range so it can loop.
 * For more than one ad it also builds one dot per ad and starts the timer. The page-change
 * callback keeps currentPage and the selected dot in step with the pager. pausePage, resumePage
 * and detaching from the window stop or restart the timer, and the touch handling keeps sideways
 * drags away from the parent while short taps still reach the item's click listener.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.entity.SettingsEntity.Advertisement

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class AdBannerView : LinearLayout {

    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private var startX: Float = 0.toFloat()
    private var startY: Float = 0.toFloat()

    private var currentPage = 0
    private var mDatas = ArrayList<Advertisement>()
    private var mRxTimer: Disposable? = null // 自动翻页任务
    /**
     * Time between automatic page turns: 1000 * 3 * 2 = 6000 ms.
     */
    private var autoDurationTime = 1000 * 3 * 2L // 广告滚动间隔 ms
    var isAutoPlay = true

    private lateinit var mViewPager2: ViewPager2
    private lateinit var mIndicatorLayout: LinearLayout
    private var mTouchSlop: Int = 0
    /**
     * Width and height in px of the square pager, converted from 52dp.
     */
    private var bannerWidth = DisplayUtils.dip2px(52f) // px
    private var onItemClick: ((position: Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        initViews()
    }

    private fun initViews() {
        orientation = VERTICAL
        mViewPager2 = ViewPager2(context)
        mViewPager2.run {
            layoutParams = ViewGroup.LayoutParams(bannerWidth, bannerWidth)
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                    // position is a virtual adapter index, so the modulo maps it to an ad's dot;
                    // with 3 ads, position 8 selects dot 2.
                    slideIndicator(currentPage % mDatas.size)
                }
            })
            // 去除滚动边缘波纹
            (getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        addView(mViewPager2)

        mIndicatorLayout = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(5f)
            ).apply {
                topMargin = DisplayUtils.dip2px(8f)
            }
        }
        addView(mIndicatorLayout)
    }

    fun start(datas: ArrayList<Advertisement>) {
        // Precondition: the adapter's item count and the modulo arithmetic both rely on at least
        // one ad.
        if (datas.isEmpty()) throw IllegalArgumentException("广告列表不能为空")

        val adapter = mViewPager2.adapter
        // The caller's list is kept by reference, and the adapter reads mDatas on every bind and
        // count.
        mDatas = datas
        // The adapter is created once; later calls to start only refresh it with the new mDatas.
        if (adapter == null) {
            val bannerAdapter = AdBannerAdapter()
            mViewPager2.adapter = bannerAdapter
        } else {
            adapter.notifyDataSetChanged()
        }

        val bannerAdapter = mViewPager2.adapter as AdBannerAdapter
        // Jump without animation to the index near the middle of the virtual range that
        // getActualFirstPositionInCenter computes.
        currentPage = bannerAdapter.getActualFirstPositionInCenter()
        mViewPager2.setCurrentItem(currentPage, false)

        // With a single ad the adapter reports one page, so no dots are built and no timer runs.
        if (mDatas.size > 1) {
            addIndicator()
            slideIndicator(currentPage % mDatas.size)
            autoPlay()
        }
    }

    private fun autoPlay() {
        if (isAutoPlay && mDatas.size > 1) {
            // Any running timer is disposed first so that repeated calls never leave two timers
            // turning pages.
            if (mRxTimer != null && !mRxTimer!!.isDisposed) {
                mRxTimer!!.dispose()
                mRxTimer = null
            }

            // The initial delay is 0, so the first tick advances one page as soon as the timer
            // starts, then again every autoDurationTime.
            mRxTimer = Observable.interval(0, autoDurationTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long?) {
                        slidePage()
                    }
                })
        }
    }

    private fun slidePage() {
        // The index only grows; the modulo in the adapter and callback turns it back into an ad
        // index.
        currentPage++
        mViewPager2.setCurrentItem(currentPage, true)
    }

    /**
     * Restarts only when isAutoPlay is true and there is more than one ad, because autoPlay checks
     * both.
     */
    fun resumePage() {
        autoPlay()
    }

    fun pausePage() {
        if (mRxTimer != null && !mRxTimer!!.isDisposed) {
            mRxTimer!!.dispose()
            mRxTimer = null
        }
    }

    private fun addIndicator() {
        // Old dots are cleared so that calling start again does not add a second set.
        mIndicatorLayout.removeAllViews()
        mDatas.forEach {
            View(context).apply {
                background = ContextCompat.getDrawable(context, R.drawable.selector_video_detail_ad_indicator)
            }.run {
                layoutParams = LinearLayout.LayoutParams(
                    DisplayUtils.dip2px(4f),
                    DisplayUtils.dip2px(4f)
                ).apply {
                    leftMargin = DisplayUtils.dip2px(2f)
                    rightMargin = DisplayUtils.dip2px(2f)
                }

                mIndicatorLayout.addView(this)
            }
        }
    }

    private fun slideIndicator(selectedPosition: Int) {
        val childCount = mIndicatorLayout.childCount
        (0 until childCount).forEach {
            val childAt = mIndicatorLayout.getChildAt(it)
            // The selected state picks the matching state of the selector drawable set on each dot
            // in addIndicator.
            childAt.isSelected = selectedPosition == it
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // The press point is stored as both the start and the last position for the slop
            // checks below.
            MotionEvent.ACTION_DOWN -> {
                run {
                    lastX = ev.rawX
                    startX = lastX
                    lastY = ev.rawY
                    startY = lastY
                }
            }
            MotionEvent.ACTION_MOVE -> {
                lastX = ev.rawX
                lastY = ev.rawY
                val xDiff = Math.abs(lastX - startX)
                val yDiff = Math.abs(lastY - startY)
                // True once the drag passes the touch slop along the pager's axis and outweighs
                // the other axis, e.g. dx 20 px and dy 5 px with slop 8 on a horizontal pager.
                val disallowIntercept = if (mViewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    xDiff > mTouchSlop && xDiff > yDiff
                } else {
                    yDiff > mTouchSlop && yDiff > xDiff
                }
                // Stops an enclosing scroll container from taking over a drag that belongs to the
                // pager.
                parent.requestDisallowInterceptTouchEvent(disallowIntercept)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> { // 若很小，当点击事件，传递给孩子
                // When the total movement is past the slop on either axis, the event is
                // intercepted, so the item's click listener does not fire; smaller movements go
                // through as clicks.
                return (Math.abs(lastX - startX) > mTouchSlop
                        || Math.abs(lastY - startY) > mTouchSlop)
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    fun setOnItemClick(onItemClick: (position: Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    /**
     * Returns the live list, not a copy.
     */
    val adDatas: ArrayList<Advertisement>
        get() = mDatas

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the timer so it stops posting page changes to a view that is off screen.
        if (mRxTimer != null && !mRxTimer!!.isDisposed) {
            mRxTimer!!.dispose()
            mRxTimer = null
        }
    }

    /**
     * 广告轮播
     */
    inner class AdBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The inflated root must be a SimpleDraweeView, because onBindViewHolder casts itemView to
         * it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_ad_banner, parent, false)
            ) {}
        }

        override fun getItemCount(): Int {
            // One ad gives one page with no looping; any other size gives Integer.MAX_VALUE
            // virtual pages that repeat the ads.
            return when (mDatas.size) {
                1 -> {
                    mDatas.size
                }
                else -> {
                    Integer.MAX_VALUE
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val ad = mDatas[position % mDatas.size]
            ImageUtils.displayImage(holder.itemView as SimpleDraweeView, ad.image)

            holder.itemView.setOnClickListener {
                // The callback gets the ad index, not the virtual position.
                onItemClick?.invoke(position % mDatas.size)
            }
        }

        /**
         * With more than one ad, returns the multiple of mDatas.size at or below the middle of
         * itemCount, minus 1; for 3 ads, 2147483647 / 2 = 1073741823, which divides by 3, so the
         * result is 1073741822 and 1073741822 % 3 = 2.
         */
        fun getActualFirstPositionInCenter(): Int {
            if (mDatas.size == 1) {
                return 0
            }
            val centerScopePosition = itemCount / 2 // 列表中间
            val surplus = centerScopePosition % mDatas.size // 计算余数
            return (if (surplus == 0) centerScopePosition else (centerScopePosition - surplus)) -1
        }
    }
}
