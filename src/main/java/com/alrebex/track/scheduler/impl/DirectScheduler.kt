/*
 * Stores each event, then sends it at once on the calling thread.
 */
package com.alrebex.track.scheduler.impl

import com.alrebex.track.event.Event
import com.alrebex.track.scheduler.EventScheduler

internal class DirectScheduler : EventScheduler() {
    override fun saveEvent(event: Event) {
        super.saveEvent(event)
        dispatchEvent(event)
    }
}
