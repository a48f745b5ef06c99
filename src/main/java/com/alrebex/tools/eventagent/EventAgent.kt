package com.alrebex.tools.eventagent

import com.alrebex.track.EventTracker
import java.util.LinkedHashMap

/**
 * Records an event with only the ids that are non-null and non-empty; req_times is always
 * included, even when zero.
 */
fun trackEvent(
    eventName: String,
    unitId: String?,
    temId: String?,
    offerId: String?,
    requestId: String?,
    reqTimes: Int,
    reason: String? = null,
) {
    // LinkedHashMap keeps the fields in insertion order when the tracker walks them.
    EventTracker.getInstance().track(eventName, LinkedHashMap<String, Any?>().apply {
        if (!unitId.isNullOrEmpty()) put("unit_id", unitId)
        if (!offerId.isNullOrEmpty()) put("offer_id", offerId)
        if (!requestId.isNullOrEmpty()) put("request_id", requestId)
        if (!temId.isNullOrEmpty()) put("tem_id", temId)
        if (!reason.isNullOrEmpty()) put("reason", reason)
        put("req_times", reqTimes)
    })
}

fun trackEventWithParams(
    eventName: String,
    unitId: String?,
    temId: String?,
    offerId: String?,
    requestId: String?,
    reqTimes: Int,
    params: Map<String, Any?>
) {
    EventTracker.getInstance().track(eventName, LinkedHashMap<String, Any?>().apply {
        if (!unitId.isNullOrEmpty()) put("unit_id", unitId)
        if (!offerId.isNullOrEmpty()) put("offer_id", offerId)
        if (!requestId.isNullOrEmpty()) put("request_id", requestId)
        if (!temId.isNullOrEmpty()) put("tem_id", temId)
        put("req_times", reqTimes)
        // Copied last, so a key in params replaces a same-named id field set above, including
        // req_times.
        params.keys.forEach {
            put(it, params[it])
        }
    })
}
