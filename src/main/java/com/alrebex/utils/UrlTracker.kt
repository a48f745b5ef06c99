package com.alrebex.utils

import com.alrebex.rcommonlib.nohttp.RequestMethod
import com.alrebex.rcommonlib.nohttp.rest.Config
import com.alrebex.rcommonlib.nohttp.rest.StringRequest
import org.json.JSONArray
import org.json.JSONException

/** Pings a tracking URL (impression or click) with a GET whose answer is not read. */
object UrlTracker {
    fun track(url: String?) {
        if (!url.isNullOrEmpty()) Config.addRequest(StringRequest(url, RequestMethod.GET))
    }

    /** Pings each URL of a JSON array of URLs; text that is no such array pings nothing. */
    fun trackAll(urls: String?) {
        // Null text returns at once, and text that is no JSON array pings nothing.
        val array = try { JSONArray(urls ?: return) } catch (e: JSONException) { return }
        // Empty entries are skipped by track.
        for (i in 0 until array.length()) track(array.optString(i))
    }
}
