package com.alrebex.track.sender

import com.alrebex.track.cache.repository.EventRepository
import com.alrebex.track.event.Event

/** Sends stored events to its url; an event handed over leaves the store. */
abstract class EventSender {

    abstract val url: String

    open fun send(pEvent: Event, pUrl: String) {
        // The base send only deletes the event from the store, whether or not it was sent.
        EventRepository.deleteEvent(pEvent)
    }
}
