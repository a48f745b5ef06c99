package com.alrebex.interstitial

import android.widget.TextView
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.RxTestServer
import com.alrebex.RxTestServer.Companion.await
import com.alrebex.cache.database.entity.Template
import com.alrebex.cache.database.repository.TemplateRepository
import com.alrebex.open.R
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.interstitial.RXInterstitialAd
import com.alrebex.out.interstitial.RXInterstitialEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialTest {
    @get:Rule
    val rx = RxTestServer()
    private val calls = mutableListOf<String>()
    /**
     * Shared so loadAndShow and the tests act on the same loaded ad.
     */
    private var ad: RXInterstitialAd? = null

    private val events = object : RXInterstitialEventListener {
        override fun onAdReady(adInfo: RXAdInfo) { calls += "ready" }
        override fun onAdShow(adInfo: RXAdInfo) { calls += "show" }
        override fun onAdClick(adInfo: RXAdInfo) { calls += "click" }
        override fun onAdClose(adInfo: RXAdInfo) { calls += "close" }
        override fun onAdShowFailure(adInfo: RXAdInfo, error: RXError) { calls += "failure ${error.code}" }
    }

    @Before
    fun setUp() {
        rx.serve("/img.png", RxTestServer.PNG)
    }

    private fun loadAndShow(unitId: String): RXInterstitialActivity {
        RXSDK.createRXSdkAd().loadInterstitial(unitId, object : RXSdkAd.RXInterstitialAdListener {
            override fun success(adInfo: RXAdInfo, interstitialAd: RXInterstitialAd) { ad = interstitialAd }
            override fun failure(adInfo: RXAdInfo, error: RXError) { calls += "loadFailed ${error.code}" }
        })
        await("load") { ad != null }
        assertTrue(ad!!.isReady())
        ad!!.setInterstitialEventListener(events)
        ad!!.show()
        // show starts the activity with a unit_id extra. The test builds the activity from that
        // intent.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(unitId, intent.getStringExtra("unit_id"))
        return Robolectric.buildActivity(RXInterstitialActivity::class.java, intent).setup().get()
    }

    @Test
    fun fullScreenInterstitialShowsItsImageAndReportsClickAndClose() {
        // cta and body fill the full-screen layout's text views.
        rx.bid(rx.offer("i1").put("cta", "Play").put("body", "Fun"))
        val activity = loadAndShow("inter-full")
        assertEquals("Play", activity.findViewById<TextView>(R.id.roulax_ad_cta).text.toString())
        assertEquals("Fun", activity.findViewById<TextView>(R.id.roulax_ad_desc).text.toString())
        // ready comes only after the image loads, which is after show.
        await("image") { "ready" in calls }
        activity.findViewById<TextView>(R.id.roulax_ad_cta).performClick()
        activity.findViewById<TextView>(R.id.roulax_ad_close).performClick()
        // Close finishes the activity. The click before it does not.
        assertTrue(activity.isFinishing)
        assertEquals(listOf("show", "ready", "click", "close"), calls)
        // A closed ad is no longer ready, and showing it again fails with CACHE_NULL.
        assertFalse(ad!!.isReady())
        ad!!.show()
        assertEquals("failure ${RXError.CACHE_NULL.code}", calls.last())
    }

    @Test
    fun halfScreenTemplateUsesTheSmallLayoutAndAnImageHttpErrorFailsTheShow() {
        // A type 3 template for the unit selects the half-screen layout, which has no description
        // view.
        TemplateRepository.save(Template("inter-half", 3, System.currentTimeMillis()))
        rx.bid(rx.offer("i2").put("image_list", org.json.JSONArray().put(org.json.JSONObject().put("url", rx.url("/gone.png")))))
        // The image answers 404, so the show fails with INTERSTITIAL_HTTP_ERROR and ready never
        // comes.
        rx.serve("/gone.png", ByteArray(0), 404)
        val activity = loadAndShow("inter-half")
        assertNull(activity.findViewById<TextView?>(R.id.roulax_ad_desc))
        await("image error") { calls.size == 2 }
        assertEquals(listOf("show", "failure ${RXError.INTERSTITIAL_HTTP_ERROR.code}"), calls)
    }
}
