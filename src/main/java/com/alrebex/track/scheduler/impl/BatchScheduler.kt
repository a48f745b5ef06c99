/*
 * Stores each event via the base class and sends stored events in batches, flushing once the
 * pending count reaches countLimit or tickLimit ticks pass after the last flush.
 */
package com.alrebex.track.scheduler.impl

import com.alrebex.track.cache.repository.EventRepository
import com.alrebex.track.event.Event
import com.alrebex.track.scheduler.EventScheduler
import com.alrebex.track.utils.Ticker
import java.util.concurrent.atomic.AtomicInteger

internal class BatchScheduler(
        private val tickLimit: Int = -1,
        private val countLimit: Int = -1) : EventScheduler() {

    private var tickCount = 0
    private val count = AtomicInteger(0)

    private val ticker: Ticker = Ticker(object : Ticker.TickListener {
        override fun onTick() {
            tickCount++
            if (tickCount == tickLimit) {
                flushEvents()
            }
        }
    })

    init {
        if (tickLimit > 0) {
            ticker.start()
        }
    }

    override fun saveEvent(event: Event) {
        super.saveEvent(event)
        // With the default countLimit of -1 any count passes, so each save flushes.
        if (count.incrementAndGet() >= countLimit) {
            flushEvents()
        }
    }

    @Synchronized
    fun flushEvents(num: Int = -1) {
        // Ticks count from the last flush, however it was triggered.
        tickCount = 0
        val events = if (num <= 0) {
            EventRepository.getAllEvents()
        } else {
            EventRepository.getEvent(num)
        }
        // Drops the count by what was fetched: 5 pending, 3 fetched leaves 2.
        count.addAndGet(-events.size)
        events.forEach {
            dispatchEvent(it)
        }
    }
}
