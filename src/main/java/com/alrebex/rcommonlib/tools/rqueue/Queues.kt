package com.alrebex.rcommonlib.tools.rqueue

import android.os.Handler
import android.os.Looper

/** Named queues of delayed tasks, run on the main thread. */
open class TaskQueue protected constructor(val name: String) {
    /**
     * Each queue posts to the main looper, so its tasks run on the main thread whichever thread
     * posts them.
     */
    protected val handler = Handler(Looper.getMainLooper())

    fun post(delayMs: Long, task: () -> Unit) {
        handler.postDelayed(task, delayMs)
    }

    /** Drops every task still waiting. */
    fun reset() {
        // The null token clears everything this queue's own handler holds, so other queues keep
        // their tasks.
        handler.removeCallbacksAndMessages(null)
    }

    open fun release() = reset()

    companion object {
        fun queue(name: String) = TaskQueue(name)
    }
}

/** A queue whose timer calls back (queue name, delay) once the delay has passed. */
class TimeoutQueue private constructor(name: String) : TaskQueue(name) {

    fun timer() = Timer()

    inner class Timer {
        fun setTimeout(delayMs: Long, onTimeout: (String, Long) -> Unit) {
            // The callback gets back the queue's name and the delay it was set with.
            post(delayMs) { onTimeout(name, delayMs) }
        }
    }

    companion object {
        fun queue(name: String) = TimeoutQueue(name)
    }
}
