/*
 * Tracks per-unit load and show status codes and a per-unit timeout queue in process-wide maps
 * keyed by unit id, so every instance built with the same id reads and writes the same state.
 * Constructing an instance seeds both statuses to 0 when absent. Subclasses call startTimeout to
 * arm a timer and cancelTimeout to stop it, and when a timer fires, onTimeout sets load status 2
 * unless overridden.
 */
package com.alrebex.core

import android.text.TextUtils
import com.alrebex.rcommonlib.tools.rqueue.TimeoutQueue
import java.util.concurrent.ConcurrentHashMap

abstract class AdUnitBase(private val unitId: String) {

    companion object {
        /**
         * These maps live in the companion, so they are shared by all instances and subclasses;
         * ConcurrentHashMap lets threads read and write entries without outside locking.
         */
        private val sLoadStatusManager: MutableMap<String, Int> = ConcurrentHashMap()
        private val sShowStatusManager: MutableMap<String, Int> = ConcurrentHashMap()
        private val sTimeoutQueueManager: MutableMap<String, TimeoutQueue> = ConcurrentHashMap()
    }

    /**
     * Seeds only missing entries, so a second instance for an id keeps the status already stored;
     * an empty id gets no entry at all.
     */
    init {
        if (!TextUtils.isEmpty(unitId)) {
            if (!sLoadStatusManager.containsKey(unitId)) {
                sLoadStatusManager[unitId] = 0
            }
        }
        if (!TextUtils.isEmpty(unitId)) {
            if (!sShowStatusManager.containsKey(unitId)) {
                sShowStatusManager[unitId] = 0
            }
        }
    }

    protected fun setShowStatus(state: Int) {
        sShowStatusManager[unitId] = state
    }

    /**
     * An empty id has no map entry, so 2 is returned instead of dereferencing a missing value; any
     * other id has the entry seeded in init.
     */
    protected fun getShowStatus(): Int {
        return if (TextUtils.isEmpty(unitId)) {
            2
        } else sShowStatusManager[unitId]!!
    }

    protected open fun onTimeout() {
        setLoadStatus(2)
    }

    /**
     * One queue is kept per id and reused; reset drops any pending timer so only the latest one
     * fires, e.g. calling with 5000 and then 3000 leaves only the 3000 ms timer.
     */
    protected fun startTimeout(timeout: Long) {
        if (!TextUtils.isEmpty(unitId)) {
            if (!sTimeoutQueueManager.containsKey(unitId)) {
                sTimeoutQueueManager[unitId] = TimeoutQueue.queue(unitId)
            }
        }
        val timeoutQueue = sTimeoutQueueManager[unitId]!!
        timeoutQueue.reset()
        timeoutQueue.timer().setTimeout(timeout) { _, _ -> onTimeout() }
    }

    protected fun getLoadStatus(): Int {
        return if (TextUtils.isEmpty(unitId)) {
            2
        } else sLoadStatusManager[unitId]!!
    }

    protected fun cancelTimeout() {
        if (!TextUtils.isEmpty(unitId)) {
            if (!sTimeoutQueueManager.containsKey(unitId)) {
                sTimeoutQueueManager[unitId] = TimeoutQueue.queue(unitId)
            }
        }
        // The map entry stays after release, so a later startTimeout reuses this same queue
        // object.
        val timeoutQueue = sTimeoutQueueManager[unitId]
        if (timeoutQueue != null) {
            timeoutQueue.reset()
            timeoutQueue.release()
        }
    }

    protected fun setLoadStatus(state: Int) {
        sLoadStatusManager[unitId] = state
    }

    protected var loadStatus: Int
        @JvmName("loadStatusProp") get() = getLoadStatus()
        @JvmName("loadStatusPropSet") set(value) = setLoadStatus(value)
}
