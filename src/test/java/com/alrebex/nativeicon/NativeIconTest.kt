package com.alrebex.nativeicon

import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.RxTestServer
import com.alrebex.RxTestServer.Companion.await
import com.alrebex.cache.database.repository.NativeIconRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.nativeicon.RXNativeIconAd
import com.alrebex.out.nativeicon.RXNativeIconEventListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NativeIconTest {
    @get:Rule
    val rx = RxTestServer()
    private val calls = mutableListOf<String>()
    private var ad: RXNativeIconAd? = null

    private val events = object : RXNativeIconEventListener {
        override fun onAdShowFailure(adInfo: RXAdInfo, adError: RXError) { calls += "showFailure ${adError.code}" }
        override fun onAdShowSuccess(adInfo: RXAdInfo) { calls += "showSuccess" }
        override fun onClosed(adInfo: RXAdInfo) { calls += "closed" }
        override fun onRefresh(adInfo: RXAdInfo, imgUrl: String) { calls += "refresh $imgUrl" }
        override fun onRewarded(adInfo: RXAdInfo) { calls += "rewarded" }
    }

    private val loadListener = object : RXSdkAd.RXNativeIconAdListener {
        override fun success(adInfo: RXAdInfo, nativeIconAd: RXNativeIconAd) { ad = nativeIconAd }
        override fun failure(adInfo: RXAdInfo, error: RXError) { calls += "loadFailed ${error.code}" }
    }

    private fun load(unitId: String, icon: String) {
        // Open type 1 with a package name opens the store page. The impression URL lets
        // impressions be counted.
        rx.bid(rx.offer("n-$icon").put("icon", rx.url("/$icon.png")).put("open_type", 1).put("package_name", "com.pkg")
            .put("impression_url", JSONArray().put(rx.url("/imp-$icon"))))
        RXSDK.createRXSdkAd().loadNativeIcon(unitId, loadListener)
        // Also stops on a load failure, which then fails at ad!! below.
        await("load") { ad != null || calls.isNotEmpty() }
        ad!!.setRXNativeIconListener(events)
    }

    @Test
    fun impressionOnceThenClickOpensStoreReportsSuccessAndRefreshes() {
        load("icon-ok", "a")
        assertEquals(rx.url("/a.png"), ad!!.getIconResource())
        ad!!.onImpression()
        // A second impression and a second getIconResource must not send another impression:
        // /imp-a is counted once at the end.
        ad!!.getIconResource()
        await("impression") { rx.requests("/imp-a").isNotEmpty() }
        // Not followed: the click only needs an answer.
        rx.answers["/click/n-a"] = MockResponse().setResponseCode(302).setHeader("Location", "/x")
        // Set before the click, because the click refreshes the icon from a new bid.
        rx.bid(rx.offer("n-c").put("icon", rx.url("/c.png")).put("impression_url", JSONArray().put(rx.url("/imp-c"))))
        ad!!.click()
        await("refresh") { calls.size == 2 }
        assertEquals(listOf("showSuccess", "refresh ${rx.url("/c.png")}"), calls)
        assertEquals("market://details?id=com.pkg", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data.toString())
        await("refresh impression") { rx.requests("/imp-c").size == 1 }
        assertEquals(1, rx.requests("/imp-a").size)
    }

    @Test
    fun failedClickReportsShowFailureAndDropsTheCachedIcon() {
        load("icon-fail", "f")
        rx.answers["/click/n-f"] = MockResponse().setResponseCode(404)
        // With no bid answer the refresh gets a 500. The failure is reported with the
        // AD_LOAD_TIMEOUT code and the cached icon is dropped.
        rx.answers.remove(RxTestServer.BID)
        ad!!.click()
        await("failure") { calls.isNotEmpty() }
        assertEquals(listOf("showFailure ${RXError.AD_LOAD_TIMEOUT.code}"), calls)
        assertNull(NativeIconRepository.getNativeIconByUnitId("icon-fail"))
    }

    @Test
    fun reusedControllerReportsTheLoadAfterATimeoutWithTheRequestCounter() {
        // The server never answers, so only the SDK's timeout ends the load. Six seconds of looper
        // time pass it.
        rx.answers[RxTestServer.BID] = MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
        val controller = NativeIconLoadController("icon-again", 0.0, loadListener)
        controller.load()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("loadFailed ${RXError.AD_LOAD_TIMEOUT.code}"), calls)
        rx.bid(rx.offer("n-r").put("icon", rx.url("/r.png")).put("open_type", 0))
        // The same controller loads again after its timeout.
        controller.load()
        await("second load") { ad != null }
        // req_times counts both of the day's requests, the timed-out one included, hence 2.
        assertEquals(rx.url("/click/n-r") + "&req_times=2", (ad as NativeIconAdImpl).getNativeIconInfo().clickUrl)
    }

    @Test
    fun loadDuringARequestIsRefusedAndTheRequestStillTimesOut() {
        rx.answers[RxTestServer.BID] = MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
        NativeIconLoadController("icon-twice", 0.0, loadListener).load()
        // A second load for the same unit while the first is pending is refused at once with
        // AD_REQUESTING. The first still times out.
        NativeIconLoadController("icon-twice", 0.0, loadListener).load()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("loadFailed ${RXError.AD_REQUESTING.code}", "loadFailed ${RXError.AD_LOAD_TIMEOUT.code}"), calls)
    }
}
