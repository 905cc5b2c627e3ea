/*
 * A RecyclerView that scrolls itself a small step every 10 ms and blocks all user touch input. An
 * AutoScrollTask holds the view weakly and reposts itself while both scrolling flags are set.
 * resumeScrolling sets the flags and posts the first run, while pauseScrolling clears mIsScrolling
 * and removes any pending run. Attaching to the window installs the touch blocker and resumes, and
 * detaching pauses. Once registered with setLifeCycleOwner, ON_RESUME and ON_PAUSE do the same.
 */
package com.gh.common.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 注意：
 * 1、Activity中 `setLifeCycleOwner` 传递Lifecycle给来进行生命周期管理
 * 2、刷新新的数据后调用 `resumeScrolling` 重新恢复滚动
 */
class AutoScrollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs),
    LifecycleObserver {
    private var mIsScrolling = false
    private var mIsScrollable = false
    var autoScrollTask: AutoScrollTask = AutoScrollTask(this)
    private var mOnItemTouchListener: OnItemTouchListener? = null

    companion object {
        /**
         * Delay in ms between two scroll steps.
         */
        private const val AUTO_SCROLL_INTERVAL: Long = 10
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mOnItemTouchListener == null) {
            mOnItemTouchListener = object : OnItemTouchListener {
                // 拦截用户触摸，列表只自动滚动
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Returning true sends every event of a gesture to the empty onTouchEvent, so
                    // neither the list nor its children respond to touches.
                    return true
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            }
        }
        // Removing before adding keeps a re-attached view from holding the same listener twice.
        removeOnItemTouchListener(mOnItemTouchListener!!)
        addOnItemTouchListener(mOnItemTouchListener!!)
        resumeScrolling()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pauseScrolling()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeScrolling() {
        // This guard keeps a second chain of posted tasks from starting, which would double the
        // scroll speed.
        if (mIsScrolling) return

        if (mIsScrolling) {
            pauseScrolling()
        }
        mIsScrollable = true
        mIsScrolling = true

        postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseScrolling() {
        mIsScrolling = false
        removeCallbacks(autoScrollTask)
    }

    fun setLifeCycleOwner(lifeCycleOwner: Lifecycle) {
        lifeCycleOwner.addObserver(this)
    }

    class AutoScrollTask(view: AutoScrollRecyclerView) : Runnable {
        /**
         * A weak reference, so that pending posts do not keep a discarded view alive.
         */
        private val mReference: WeakReference<AutoScrollRecyclerView> = WeakReference(view)
        private val mScrollSlop: Int

        init {
            // mumu 模拟器上使用较小的滚动步长
            mScrollSlop = if (Build.MODEL.toLowerCase(Locale.getDefault()) == "mumu") 1 else 2
        }

        override fun run() {
            val view = mReference.get()
            // The chain ends once the view is collected or paused, because nothing is posted
            // again.
            if (view != null && view.mIsScrolling && view.mIsScrollable) {
                // The same step is applied on both axes; RecyclerView only moves along an axis its
                // layout manager can scroll.
                view.scrollBy(mScrollSlop, mScrollSlop)
                view.postDelayed(view.autoScrollTask, AUTO_SCROLL_INTERVAL)
            }
        }
    }
}
