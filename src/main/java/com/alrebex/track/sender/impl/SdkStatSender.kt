/*
 * Posts one tracking event to a fixed analytics endpoint. send first calls the base sender, then
 * builds a POST StringRequest from the event's common params, the device ad id, a JSON message
 * from buildParams, and the timestamp, user id and re_id. It then hands the request to
 * RequestExecutor with request code 0.
 */
package com.alrebex.track.sender.impl

import app.device.AppContextHolder
import com.alrebex.rcommonlib.nohttp.RequestMethod
import com.alrebex.rcommonlib.nohttp.rest.HttpListener
import com.alrebex.rcommonlib.nohttp.rest.HttpResponse
import com.alrebex.rcommonlib.nohttp.rest.RequestExecutor
import com.alrebex.rcommonlib.nohttp.rest.StringRequest
import com.alrebex.rcommonlib.utils.AdIdUtils
import com.alrebex.track.event.Event
import com.alrebex.track.sender.EventSender
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SdkStatSender : EventSender() {

    /**
     * send posts to its pUrl argument, not to this property directly.
     */
    override val url: String
        get() = "https://sdk-stat.tracking.example/sdk_analytics"

    override fun send(pEvent: Event, pUrl: String) {
        super.send(pEvent, pUrl)
        val stringRequest = StringRequest(pUrl, RequestMethod.POST)
        stringRequest.add(pEvent.getCommonParams())
        // The ad id is looked up from the application context on every send.
        stringRequest.put("adid", AdIdUtils.getAdId(AppContextHolder.getContext()))
        stringRequest.add("message", buildParams(pEvent))
        stringRequest.add("time_stamp", pEvent.timeStamp)
        stringRequest.add("user_id", pEvent.userId)
        stringRequest.add("re_id", pEvent.reId)
        RequestExecutor.execute(0, stringRequest, object : HttpListener<String> {
            override fun onSucceed(what: Int, response: HttpResponse<String>?) {

            }
            override fun onFailed(what: Int, response: HttpResponse<String>?) {

            }
            override fun onStart(what: Int) {

            }
            override fun onFinish(what: Int) {

            }
        })
    }

    // Wraps the event's custom params into a one-element JSON array of {"key": name, "value": params-json}
    private fun buildParams(event:Event): String {
        val inner = JSONObject()
        val params : Map<String, Any?> = event.getCustomParams()
        try {
            if (params.isNotEmpty()) {
                for (e in params.keys) {
                    // A key whose value is null is left out, because JSONObject.put with null
                    // removes that key.
                    inner.put(e, params[e])
                }
            }
        } catch (e: JSONException) {
            // An exception ends the loop early: keys copied so far stay, the rest are dropped, and
            // the message is still built.
            e.printStackTrace()
        }
        val msg = JSONObject()
        msg.put("key", event.eventName)
        // The params are stored as text, so this is JSON inside JSON: event "open" with {a:1}
        // gives [{"key":"open","value":"{\"a\":1}"}].
        msg.put("value", inner.toString())
        val message = JSONArray()
        message.put(msg)

        return message.toString()
    }

}
