package com.alrebex.track.scheduler

import com.alrebex.track.cache.repository.EventRepository
import com.alrebex.track.event.Event
import com.alrebex.track.sender.EventSender

open class EventScheduler {

    private var sender: EventSender? = null

    fun setSender(sender: EventSender) {
        this.sender = sender
    }

    /**
     * Every subclass stores the event through this before it dispatches anything.
     */
    open fun saveEvent(event: Event) {
        EventRepository.insertEvent(event)
    }

    protected fun dispatchEvent(event: Event) {
        // Nothing is sent until setSender is called; the event goes to the sender's url.
        sender?.let { it.send(event, it.url) }
    }

}
