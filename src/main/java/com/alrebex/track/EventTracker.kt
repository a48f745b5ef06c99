package com.alrebex.track

import com.alrebex.RXSDK
import com.alrebex.tools.AdRequestParams
import com.alrebex.track.event.Event
import com.alrebex.track.scheduler.EventScheduler
import com.alrebex.track.scheduler.impl.BatchScheduler
import com.alrebex.track.sender.impl.SdkStatSender
import java.util.UUID

/**
 * The SDK's analytics: each event is stored with the common request fields, then sent to the
 * stat server with every other event still stored.
 */
class EventTracker private constructor() {

    /** One id per process run, sent as every event's re_id. */
    private val runId = UUID.randomUUID().toString()

    /**
     * The batch scheduler keeps the events and hands them to the stat sender.
     */
    private val scheduler: EventScheduler = BatchScheduler().apply { setSender(SdkStatSender()) }

    fun track(name: String, params: Map<String, Any?>) {
        // Common fields are read at track time, so each event carries the state of that moment.
        scheduler.saveEvent(Event.createEvent(name, RXSDK.getRXUid(), runId, AdRequestParams.buildCommonParams(), params))
    }

    companion object {
        /**
         * One tracker per process, made on first use.
         */
        private val tracker by lazy { EventTracker() }

        fun getInstance(): EventTracker = tracker
    }
}
