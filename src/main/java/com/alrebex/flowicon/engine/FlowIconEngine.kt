/*
 * Base for engines that share task queues: each engine gets a TaskQueue keyed by getEngineKey(),
 * stored in one companion map, so engines reporting the same key reuse one queue until
 * releaseQueue releases it.
 */
package com.alrebex.flowicon.engine

import com.alrebex.rcommonlib.tools.rqueue.TaskQueue
import java.util.concurrent.ConcurrentHashMap

abstract class FlowIconEngine {

    abstract fun init()

    companion object {
        private val queues: MutableMap<String, TaskQueue> = ConcurrentHashMap()
        val flowIconTempMap: MutableMap<String, TaskQueue>
            get() = queues
    }

    fun obtainQueue(): TaskQueue {
        val engineKey = getEngineKey()
        if (!queues.containsKey(engineKey)) {
            queues[engineKey] = TaskQueue.queue(engineKey)
        }
        return queues[engineKey]!!
    }

    abstract fun getEngineKey(): String

    abstract fun destroy()

    open fun releaseQueue() {
        val engineKey = getEngineKey()
        if (queues.containsKey(engineKey)) {
            // The queue is released before its entry is dropped, so a later obtainQueue for this
            // key builds a new queue rather than returning the released one.
            queues[engineKey]!!.release()
            queues.remove(engineKey)
        }
    }
}
