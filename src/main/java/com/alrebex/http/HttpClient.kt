package com.alrebex.http

import com.alrebex.rcommonlib.nohttp.RequestMethod
import com.alrebex.rcommonlib.nohttp.listener.HttpListener
import com.alrebex.rcommonlib.nohttp.rest.HttpResponse
import com.alrebex.rcommonlib.nohttp.rest.RequestExecutor
import com.alrebex.rcommonlib.nohttp.rest.StringRequest

/**
 * The SDK's requests: a POST of the params as a form, or a GET when there are none. The listener
 * hears on the main thread of a 2xx answer, another code, or no answer.
 */
object HttpClient {

    /**
     * A map, even an empty one, makes a POST; only a null map makes a GET.
     */
    fun request(url: String?, params: Map<String, Any?>?, listener: HttpListener<String>) {
        val request = StringRequest(url, if (params == null) RequestMethod.GET else RequestMethod.POST)
        params?.let { request.add(it) }
        // Every request is sent with what 0, so the listener can't tell requests apart by it.
        RequestExecutor.execute(0, request, object : com.alrebex.rcommonlib.nohttp.rest.HttpListener<String> {
            override fun onStart(what: Int) {}

            override fun onSucceed(what: Int, response: HttpResponse<String>) {
                // Only codes 200 to 299 count as success; any other code goes to onCodeError, not
                // onRequestFailed.
                if (response.responseCode() in 200..299) {
                    listener.onRequestSucceed(what, response)
                } else {
                    listener.onCodeError(what, response)
                }
            }

            override fun onFailed(what: Int, response: HttpResponse<String>) {
                listener.onRequestFailed(what, response)
            }

            override fun onFinish(what: Int) {}
        })
    }
}
