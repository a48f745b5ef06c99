package com.alrebex.flowicon

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.RxTestServer
import com.alrebex.RxTestServer.Companion.await
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.flowicon.FlowConfig
import com.alrebex.out.flowicon.RXFlowIconAd
import com.alrebex.out.flowicon.RXFlowIconEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class FlowIconTest {
    @get:Rule
    val rx = RxTestServer()
    private val calls = mutableListOf<String>()

    private val events = object : RXFlowIconEventListener {
        override fun onClick(adInfo: RXAdInfo) { calls += "click" }
        override fun onCreated(adInfo: RXAdInfo) { calls += "created" }
        override fun onDismiss(adInfo: RXAdInfo) { calls += "dismiss" }
        override fun onHide(adInfo: RXAdInfo) { calls += "hide" }
        override fun onRewarded(adInfo: RXAdInfo) {}
        override fun onShow(adInfo: RXAdInfo) { calls += "show" }
        override fun onCreateError(adInfo: RXAdInfo, error: RXError) { calls += "createError ${error.code}" }
        override fun onShowFailure(adInfo: RXAdInfo, error: RXError) {}
    }

    @Before
    fun setUp() {
        // Served before each test, so the icon picture can load.
        rx.serve("/icon.png", RxTestServer.PNG)
    }

    @Test
    fun flowIconWindowIsCreatedOncePerUnitShownHiddenAndDismissed() {
        rx.bid(rx.offer("f1").put("icon", rx.url("/icon.png")))
        var ad: RXFlowIconAd? = null
        RXSDK.createRXSdkAd().loadFlowIcon("flow-1", object : RXSdkAd.RXFlowIconAdListener {
            override fun success(adInfo: RXAdInfo, flowIconAd: RXFlowIconAd) { ad = flowIconAd }
            override fun failure(adInfo: RXAdInfo, error: RXError) { calls += "loadFailed ${error.code}" }
        })
        await("load") { ad != null }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Creation is reported asynchronously, hence the wait.
        ad!!.createFlowIcon(activity, FlowConfig(events))
        await("created") { "created" in calls }
        // the icon has its size in the wrapping window: its picture loads, and 3 s on it is half hidden
        val icon = ad.javaClass.getDeclaredField("iconView").apply { isAccessible = true }.get(ad) as ImageView
        await("icon picture") { icon.drawable != null }
        // Advances the main looper by 3 s, the delay after which the icon is half hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // abs, because the sign of the offset depends on the side the icon is moved to.
        assertEquals(icon.width / 2f, abs(icon.translationX), 0f)
        // Without this, a width of 0 would pass the half-width check.
        assertTrue(icon.width > 0)
        // A second create on the same ad is refused with 9012. Only one window exists per unit.
        ad.createFlowIcon(activity, FlowConfig(events))
        await("refused") { calls.any { it.startsWith("createError") } }
        ad.hideFlowIcon()
        ad.showFlowIcon()
        ad.dismissFlowIcon()
        // The first creation reports show right after created.
        assertEquals(listOf("created", "show", "createError 9012", "hide", "show", "dismiss"), calls)
    }

    @Test
    fun builtOfferOfOpenTypeZeroKeepsTheRequestCounterOnItsClickUrl() {
        // Puts the unit's counter at 1 before the build.
        OfferRepository.updateRequestTimes("flow-rt")
        val json = "[{\"icon\":\"i\",\"click_url\":\"c?a=1\",\"open_type\":0}]"
        // Open type 0 appends req_times. The URL already has a query, so "&" is used.
        assertEquals("c?a=1&req_times=1", OfferFlowIcon.build("flow-rt", json)!!.clickUrl)
    }
}
