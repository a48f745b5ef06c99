package com.alrebex

import android.os.Looper
import android.util.Base64
import app.device.AppContextHolder
import com.alrebex.rcommonlib.nohttp.rest.Config
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's servers on 127.0.0.1 for a test: answers by path (a bid with no answer set is a 500)
 * and keeps every request. The SDK is pointed at it and initialised.
 */
class RxTestServer : ExternalResource() {
    val server = MockWebServer()
    /**
     * Requests arrive on server threads while the test reads them, hence the concurrent
     * collections.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val answers = ConcurrentHashMap<String, MockResponse>()

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // Answers are keyed by path without the query. The bid check uses startsWith, so a
                // query on the bid path still gets the 500.
                return answers[request.path!!.substringBefore('?')] ?: MockResponse().setResponseCode(
                    if (request.path!!.startsWith(BID)) 500 else 200
                )
            }
        }
        server.start()
        // Must be set before init, so that init's own requests reach this server.
        Config.serverUrl = server.url("/").toString()
        // Set before init, so the SDK has a context when it starts.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // Every test starts with the SDK initialised under app id "app1".
        RXSDK.init("app1", object : RXSDK.RXSDKInitListener {
            override fun onSDKInitSuccess() {}
            override fun onSDKInitFailure(error: RXError) {}
        })
    }

    fun url(path: String) = server.url(path).toString()

    /** The bid server answers with these offers. */
    fun bid(vararg offers: JSONObject) {
        // The bid body has the shape {"status":1,"data":{"ad_info":[offers]}}.
        answers[BID] = MockResponse().setBody(
            JSONObject().put("status", 1).put("data", JSONObject().put("ad_info", JSONArray(offers.toList()))).toString()
        )
    }

    fun serve(path: String, body: ByteArray, code: Int = 200) {
        answers[path] = MockResponse().setResponseCode(code).setBody(Buffer().write(body))
    }

    /**
     * Click and image URLs point back at this server, so tests can count clicks and serve the
     * picture.
     */
    fun offer(id: String) = JSONObject().put("id", id).put("click_url", url("/click/$id"))
        .put("image_list", JSONArray().put(JSONObject().put("url", url("/img.png"))))

    fun requests(path: String) = requests.filter { it.path!!.startsWith(path) }

    /** Form fields of the stat server's event posts, by event name. */
    fun events(): List<String> = requests(STAT).flatMap {
        // Throws if a stat post has no message field. The clone keeps the body readable for later
        // calls.
        val message = it.body.clone().readUtf8().split('&').first { p -> p.startsWith("message=") }
        // The message value is a URL-encoded JSON array whose objects each carry a "key".
        val array = JSONArray(java.net.URLDecoder.decode(message.removePrefix("message="), "UTF-8"))
        (0 until array.length()).map { i -> array.getJSONObject(i).getString("key") }
    }

    override fun after() {
        server.shutdown()
        // a request left open fails as the server goes: its answer runs in this test, not in the next
        repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    companion object {
        const val BID = "/sdk/v1"
        const val STAT = "/sdk_analytics"
        /**
         * The bytes served wherever a test needs a picture to load.
         */
        val PNG: ByteArray = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==",
            Base64.DEFAULT
        )

        /** Runs the main looper until the condition holds, for at most 10 s. */
        fun await(what: String = "condition", condition: () -> Boolean) {
            // The deadline is wall-clock time, because the background network threads run on real
            // time.
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                // The paused main looper runs posted work only when idled, so callbacks land here.
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(20)
            }
            fail("timed out waiting for $what")
        }
    }
}
