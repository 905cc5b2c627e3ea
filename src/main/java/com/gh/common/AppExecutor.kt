package com.gh.common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's shared executors: one that runs on the main thread (now or after a delay) and a
 * pool for background work.
 */
object AppExecutor {

    class MainThreadExecutor : Handler(Looper.getMainLooper()), Executor {
        override fun execute(command: Runnable) {
            // post always queues, even from the main thread, so the command runs later and never
            // inline.
            post(command)
        }

        fun executeWithDelay(command: Runnable, delayMillis: Long) {
            postDelayed(command, delayMillis)
        }
    }

    @JvmStatic
    val uiExecutor: MainThreadExecutor by lazy { MainThreadExecutor() }

    @JvmStatic
    val ioExecutor: ExecutorService by lazy { Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2)) }

    @JvmStatic
    fun getInstance(): MainThreadExecutor = uiExecutor
}

/**
 * Runs the block on the main thread; a page script's calls to the bridge arrive on another one.
 */
fun runOnAppExecutor(block: () -> Unit) {
    AppExecutor.uiExecutor.execute(block)
}
