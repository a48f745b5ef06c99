package com.alrebex.track

import com.alrebex.RxTestServer
import com.alrebex.RxTestServer.Companion.await
import com.alrebex.tools.eventagent.EventAgent
import com.alrebex.track.cache.repository.EventRepository
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class EventTrackingTest {
    @get:Rule
    val rx = RxTestServer()

    @Test
    fun trackedEventIsPostedToTheStatServerAndLeavesTheStore() {
        // Events go through the local store before being posted to the stat server.
        EventAgent.trackEvent("rx_test_event", "u-ev", "7", "o1", "", 3, mapOf("reason" to "why"))
        await("event post") { "rx_test_event" in rx.events() }
        // The body is cloned for the search, because readUtf8 consumes the buffer that is parsed
        // below.
        val post = rx.requests(RxTestServer.STAT).first { "rx_test_event" in it.body.clone().readUtf8() }
        assertEquals("POST", post.method)
        // The body is form-encoded, and each value is URL-decoded.
        val form = post.body.readUtf8().split('&').associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val message = JSONArray(form["message"]).getJSONObject(0)
        val value = JSONObject(message.getString("value"))
        assertEquals("u-ev", value.getString("unit_id"))
        assertEquals("7", value.getString("tem_id"))
        assertEquals("why", value.getString("reason"))
        assertEquals(3, value.getInt("req_times"))
        assertTrue(!value.has("request_id"))
        assertEquals("app1", form["appid"])
        // A posted event is removed from the local store.
        assertTrue(EventRepository.getAllEvents().none { it.eventName == "rx_test_event" })
    }
}
