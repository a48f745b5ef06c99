package com.alrebex.rcommonlib.tools

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtils {
    /**
     * The pool has no bound: a block runs at once on an idle thread or a new one.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the block on a worker thread. */
    fun execute(block: () -> Unit) {
        executor.execute(block)
    }

    /** Runs the block on the main thread: at once when already there, else posted. */
    fun runOnUiThread(block: () -> Unit) {
        // On the main thread the block finishes before this returns; elsewhere it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
