/*
 * Stores each event and queues it for a background thread, started on construction, that sends
 * events one by one in arrival order.
 */
package com.alrebex.track.scheduler.impl

import android.util.Log
import com.alrebex.track.event.Event
import com.alrebex.track.scheduler.EventScheduler
import java.util.concurrent.LinkedBlockingDeque

internal class QueueScheduler : EventScheduler() {

    private val queue by lazy {
        LinkedBlockingDeque<Event>()
    }

    init {
        Thread { drainQueue() }.start()
    }

    override fun saveEvent(event: Event) {
        super.saveEvent(event)
        queue.put(event)
    }

    private fun drainQueue() {
        try {
            while (true) {
                // take blocks until an event arrives; an interrupt ends the thread for good.
                val event = queue.take()
                dispatchEvent(event)
            }
        } catch (e: InterruptedException) {
            Log.i("RXEvent", "taking from queue has been interrupted")
        }
    }
}
