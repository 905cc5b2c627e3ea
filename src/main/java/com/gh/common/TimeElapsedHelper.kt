package com.gh.common

import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Counts the seconds a fragment is shown: counting pauses while the fragment is paused and goes
 * on when it resumes; pause and resume can also be called by hand.
 */
class TimeElapsedHelper(fragment: Fragment) : LifecycleObserver {
    private var totalMillis = 0L
    /**
     * 0 means not counting. elapsedRealtime counts from boot, so a running stretch never starts at
     * 0.
     */
    private var startedAt = 0L
    private var stopped = false

    init {
        fragment.lifecycle.addObserver(this)
        // Counting starts at construction, before the first ON_RESUME. The check in resume keeps
        // that event from restarting the stretch.
        resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // After stop nothing restarts. A repeated resume leaves a running stretch as it is.
        if (!stopped && startedAt == 0L) {
            startedAt = SystemClock.elapsedRealtime()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        if (startedAt != 0L) {
            // elapsedRealtime goes on through sleep and ignores changes to the wall clock.
            totalMillis += SystemClock.elapsedRealtime() - startedAt
            startedAt = 0L
        }
    }

    /**
     * Stops counting for good; the total stays readable.
     */
    fun stop() {
        pause()
        stopped = true
    }

    /**
     * Seconds counted so far, the running stretch included.
     */
    fun getElapsedTime(): Int {
        val running = if (startedAt != 0L) SystemClock.elapsedRealtime() - startedAt else 0L
        // Truncated to whole seconds. For example, 2500 ms kept plus 1700 ms running gives 4.
        return ((totalMillis + running) / 1000).toInt()
    }

    fun getTotalElapsed(): Int = getElapsedTime()
}
