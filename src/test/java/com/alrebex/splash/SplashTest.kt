package com.alrebex.splash

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.RxTestServer
import com.alrebex.RxTestServer.Companion.await
import com.alrebex.bridge.RXBridgeSplashListener
import com.alrebex.bridge.RXSDKBridge
import com.alrebex.bridge.RXSplashBridgeActivity
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.cache.database.repository.SplashRepository
import com.alrebex.open.R
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.splash.RXSplashAd
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val rx = RxTestServer()
    private val calls = mutableListOf<String>()

    private val loadListener = object : RXSdkAd.RXSplashAdListener {
        override fun success(adInfo: RXAdInfo, splashAd: RXSplashAd) { calls += "success" }
        override fun failure(adInfo: RXAdInfo, error: RXError) { calls += "failure ${error.code}" }
        override fun timeout(adInfo: RXAdInfo) { calls += "timeout" }
    }

    @Before
    fun setUp() {
        // Every splash offer in these tests points at this image.
        rx.serve("/img.png", RxTestServer.PNG)
    }

    @Test
    fun unansweredRequestTimesOutOnceAndABadOfferFails() {
        rx.answers[RxTestServer.BID] = MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
        RXSDK.createRXSdkAd().loadSplash("splash-slow", 1, loadListener)
        // Advances the looper clock in 200 ms steps with real sleeps between them, so the SDK's
        // timers and its network thread both progress. This is capped at 10 s of real time.
        val end = System.currentTimeMillis() + 10_000
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        // The unanswered request produces exactly one timeout, with no failure after it.
        assertEquals(listOf("timeout"), calls)
        // An offer with an empty image_list is rejected as AD_ERROR_OFFER.
        rx.bid(rx.offer("s0").put("image_list", JSONArray()))
        RXSDK.createRXSdkAd().loadSplash("splash-bad", 5, loadListener)
        await("failure") { calls.size == 2 }
        assertEquals("failure ${RXError.AD_ERROR_OFFER.code}", calls[1])
    }

    @Test
    fun bridgeShowsACachedSplashAndReportsShowClickAndDismiss() {
        // cacheTime is now, so the offer counts as cached and is shown without a bid, as checked
        // below.
        SplashRepository.saveOfferSplash(OfferSplash().apply {
            unitId = "splash-cached"; offerId = "s1"; image = rx.url("/img.png"); cacheTime = System.currentTimeMillis()
            clickUrl = rx.url("/click"); impressionUrl = JSONArray().put(rx.url("/imp")).toString()
            noticeUrl = JSONArray().put(rx.url("/notice")).toString()
        })
        RXSDKBridge.showSplash("splash-cached", 5, object : RXBridgeSplashListener {
            override fun onClick(adInfo: String) { calls += "click" }
            override fun onDismiss(adInfo: String) { calls += "dismiss" }
            override fun onShowSuccess(adInfo: String) { calls += "shown $adInfo" }
            override fun onShowFailure(adInfo: String, error: String) { calls += "failure $error" }
        })
        var intent: android.content.Intent? = null
        // nextStartedActivity removes the entry it returns, so the intent is captured inside the
        // condition.
        await("bridge activity") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        val activity = Robolectric.buildActivity(RXSplashBridgeActivity::class.java, intent).setup().get()
        val splash = activity.findViewById<FrameLayout>(R.id.rx_bridge_splash_container).getChildAt(0) as ViewGroup
        await("shown") { calls.isNotEmpty() }
        // The success callback's info string includes the unit id.
        assertTrue(calls[0].contains("splash-cached"))
        // Clicking the image reports a click, then a dismiss, and finishes the activity.
        splash.getChildAt(0).let { assertTrue(it is ImageView); it.performClick() }
        assertEquals(listOf("click", "dismiss"), calls.drop(1))
        assertTrue(activity.isFinishing)
        // The impression and notice trackers are requested asynchronously, once each.
        await("trackers") { rx.requests("/imp").size == 1 && rx.requests("/notice").size == 1 }
        assertEquals(0, rx.requests(RxTestServer.BID).size)
        // A shown offer is no longer returned for its unit.
        assertEquals(null, SplashRepository.getShowOfferByUnitId(com.alrebex.cache.database.entity.Setting(), "splash-cached"))
    }

    @Test
    fun loadDuringARequestIsRefusedAndTheRequestStillTimesOut() {
        rx.answers[RxTestServer.BID] = MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
        RXSDK.createRXSdkAd().loadSplash("splash-twice", 1, loadListener)
        // Waits until the first request is in flight, so the second load meets it.
        await("request") { rx.requests(RxTestServer.BID).isNotEmpty() }
        RXSDK.createRXSdkAd().loadSplash("splash-twice", 1, loadListener)
        await("refusal") { calls.isNotEmpty() }
        // 15 x 200 ms advances the looper 3 s, which lets the first request's timeout fire.
        repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }
        // The refused load adds no timeout of its own; the only timeout belongs to the first load.
        assertEquals(listOf("failure ${RXError.AD_REQUESTING.code}", "timeout"), calls)
    }

    @Test
    fun builtOfferOfOpenTypeZeroKeepsTheRequestCounterOnItsClickUrl() {
        // The counter is raised once, so the build appends req_times=1, using & because the URL
        // already has a query.
        OfferRepository.updateRequestTimes("splash-rt")
        val json = "[{\"image_list\":[{\"url\":\"i\"}],\"click_url\":\"c?a=1\",\"open_type\":0}]"
        assertEquals("c?a=1&req_times=1", OfferSplash.build("splash-rt", json)!!.clickUrl)
    }
}
