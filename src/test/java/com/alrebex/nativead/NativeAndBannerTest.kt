package com.alrebex.nativead

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.RxTestServer
import com.alrebex.RxTestServer.Companion.await
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAndBannerTest {
    @get:Rule
    val rx = RxTestServer()
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun nativeLoadHandsOverUsableOffersThenServesThemFromTheCache() {
        // Offer "c" has an empty click URL and is dropped, leaving two usable offers.
        rx.bid(rx.offer("a"), rx.offer("b"), rx.offer("c").put("click_url", ""))
        val results = mutableListOf<List<OfferNative>>()
        val listener = object : RXSdkAd.RXNativeAdListener {
            override fun success(adInfo: RXAdInfo, offers: List<OfferNative>) { results += offers }
            override fun failure(adInfo: RXAdInfo, error: RXError) { results += emptyList<OfferNative>() }
        }
        RXSDK.createRXSdkAd().loadNative(context, "native-1", 2, listener)
        await("load") { results.size == 1 }
        assertEquals(listOf("a", "b"), results[0].map { it.offerId })
        // The second load asks for one offer and is served from the cache without a new bid
        // request.
        RXSDK.createRXSdkAd().loadNative(context, "native-1", 1, listener)
        await("cached") { results.size == 2 }
        assertEquals(1, results[1].size)
        // One bid request in all proves the cache answered the second load.
        assertEquals(1, rx.requests(RxTestServer.BID).size)
    }

    @Test
    fun bannerViewShowsMarkupOrAClickableImage() {
        val views = mutableListOf<View>()
        val listener = object : RXSdkAd.RXBannerAdListener {
            override fun success(adInfo: RXAdInfo, bannerView: View) { views += bannerView }
            override fun failure(adInfo: RXAdInfo, error: RXError) {}
        }
        // An offer with adm markup becomes a WebView loading that markup.
        rx.bid(rx.offer("m").put("adm", "<b>ad</b>"))
        RXSDK.createRXSdkAd().loadBanner(context, "banner-adm", listener)
        await("markup banner") { views.size == 1 }
        assertTrue(views[0] is WebView)
        assertTrue(shadowOf(views[0] as WebView).lastLoadDataWithBaseURL.data.contains("<b>ad</b>"))
        // An offer without adm becomes an ImageView, so its picture is served first.
        rx.serve("/img.png", RxTestServer.PNG)
        rx.bid(rx.offer("i"))
        RXSDK.createRXSdkAd().loadBanner(context, "banner-img", listener)
        await("image banner") { views.size == 2 }
        views[1].performClick()
        assertTrue(views[1] is ImageView)
        // The click pings the offer's click URL on this server.
        await("click") { rx.requests("/click/i").isNotEmpty() }
    }
}
