/*
 * Forwards analytics events to EventTracker, each as an ordered map of the request identifiers
 * that are present, the request count and any extra fields. The two methods differ only in how
 * extras arrive: one takes an untyped value that may be a reason string or a map, the other takes
 * a typed map.
 */
package com.alrebex.tools.eventagent

import com.alrebex.track.EventTracker
import java.util.LinkedHashMap

object EventAgent {

    fun trackEvent(
        eventKey: String,
        unitId: String?,
        templateId: String?,
        offerId: String?,
        requestId: String?,
        cachedCount: Int,
        extraParams: Any? = null,
    ) {
        // extraParams is a reason text, or a map of further fields
        val reason = extraParams as? String
        // LinkedHashMap keeps insertion order, and identifiers that are null or empty are left out
        // rather than sent blank, while "req_times" is always written. Map extras are added last,
        // with non-string keys turned to text, so an extra "unit_id" replaces the one set here.
        EventTracker.getInstance().track(eventKey, LinkedHashMap<String, Any?>().apply {
            if (!unitId.isNullOrEmpty()) put("unit_id", unitId)
            if (!offerId.isNullOrEmpty()) put("offer_id", offerId)
            if (!requestId.isNullOrEmpty()) put("request_id", requestId)
            if (!templateId.isNullOrEmpty()) put("tem_id", templateId)
            if (!reason.isNullOrEmpty()) put("reason", reason)
            put("req_times", cachedCount)
            (extraParams as? Map<*, *>)?.forEach { put(it.key.toString(), it.value) }
        })
    }

    fun trackEventWithParams(
        eventKey: String,
        unitId: String?,
        templateId: String?,
        offerId: String?,
        requestId: String?,
        cachedCount: Int,
        params: Map<String, Any?> = emptyMap()
    ) {
        EventTracker.getInstance().track(eventKey, LinkedHashMap<String, Any?>().apply {
            if (!unitId.isNullOrEmpty()) put("unit_id", unitId)
            if (!offerId.isNullOrEmpty()) put("offer_id", offerId)
            if (!requestId.isNullOrEmpty()) put("request_id", requestId)
            if (!templateId.isNullOrEmpty()) put("tem_id", templateId)
            put("req_times", cachedCount)
            // Params are written after the fixed fields, so a key such as "req_times" in params
            // replaces the value set just above.
            params.keys.forEach {
                put(it, params[it])
            }
        })
    }
}
