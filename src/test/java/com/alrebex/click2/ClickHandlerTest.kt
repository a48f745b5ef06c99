package com.alrebex.click2

import android.content.Intent
import com.alrebex.RxTestServer
import com.alrebex.RxTestServer.Companion.await
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickJumpListener
import com.alrebex.click2.listener.JsInterfaceListener
import com.alrebex.core.interactivead.InteractiveAdManager
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView
import android.view.ViewGroup

@RunWith(RobolectricTestRunner::class)
class ClickHandlerTest {
    @get:Rule
    val rx = RxTestServer()
    /**
     * Records callbacks in the order they arrive. The assertions compare whole sequences.
     */
    private val calls = mutableListOf<String>()

    private val jumps = object : ClickJumpListener {
        override fun onStart(clickInfo: ClickInfo?) { calls += "start" }
        override fun onClickJumpSuccess(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) { calls += "clicked" }
        override fun onClickJumpFailure(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) { calls += "clickFailed" }
        override fun onJump2TargetSuccess(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) { calls += "jumped ${clickResult?.targetUrl}" }
        override fun onJump2TargetFailure(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) { calls += "jumpFailed" }
    }

    private val js = object : JsInterfaceListener {
        override fun onAdClosed() { calls += "h5Closed" }
        override fun onRewarded() {}
        override fun onAdSelected(pageIndexId: String?, packageName: String?, jumpUrl: String?, jumpType: Int, pDpUrl: String, pOfferId: String, pIconUrl: String) {}
        override fun onAdSelectShowSuccess(selectPosition: Int) {}
        override fun onH5PageLoadStart() {}
        override fun onH5PageLoadSuccess() { calls += "h5Loaded" }
        override fun onH5PageLoadFailed(errorMessage: String?) {}
        override fun onProgress(progress: Int) {}
        override fun onInteractiveShowSuccess() {}
        override fun onInteractiveShowFailed(errorMessage: String?) {}
        override fun onClickInteractive() {}
        override fun onJump2OutSideBrowser(pageIndexId: String?, packageName: String?, jumpUrl: String?, jumpType: Int) {}
    }

    /**
     * The open types seen here are 1 (store page for the package), 2 (follow redirects) and 3
     * (interactive page).
     */
    private fun offer(type: Int, click: String, pkg: String = "") = OfferNativeIcon().apply {
        openType = type
        clickUrl = rx.url(click)
        packageName = pkg
        unitId = "u-click"
    }

    /**
     * Pops the next started activity's intent, or null if none was started.
     */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun marketOfferPingsTheClickUrlAndOpensTheStorePage() {
        // Open type 1 only pings the click URL. The redirect is never followed, and the reported
        // target is the click URL itself.
        rx.answers["/c1"] = MockResponse().setResponseCode(302).setHeader("Location", "/elsewhere")
        ClickHandler("u-click").doClick(offer(1, "/c1", "com.game.pkg"), jumps)
        // The callbacks are start, clicked, then jumped.
        await("jump") { calls.size == 3 }
        assertEquals(listOf("start", "clicked", "jumped ${rx.url("/c1")}"), calls)
        assertEquals("market://details?id=com.game.pkg", started()!!.data.toString())
        assertEquals(0, rx.requests("/elsewhere").size)
    }

    @Test
    fun urlOfferFollowsRedirectsToItsTargetOrFails() {
        rx.answers["/c2"] = MockResponse().setResponseCode(302).setHeader("Location", "/c3")
        // The chain 302 then 301 ends at a market URL, which becomes the target and is opened.
        rx.answers["/c3"] = MockResponse().setResponseCode(301).setHeader("Location", "market://details?id=x")
        ClickHandler("u-click").doClick(offer(2, "/c2"), jumps)
        await("jump") { calls.size == 3 }
        assertEquals("jumped market://details?id=x", calls[2])
        assertEquals("market://details?id=x", started()!!.data.toString())
        // Cleared so the second click's callbacks are counted from zero.
        calls.clear()
        // A 404 fails at the click stage: no jump callback follows.
        rx.answers["/c4"] = MockResponse().setResponseCode(404)
        ClickHandler("u-click").doClick(offer(2, "/c4"), jumps)
        await("failure") { calls.size == 2 }
        assertEquals(listOf("start", "clickFailed"), calls)
    }

    @Test
    fun interactiveOfferShowsItsPageAndHearsTheBridge() {
        val h5 = OfferNativeIcon().apply {
            // Built from JSON so the open_type, interactive_type and click_url keys are read as
            // the SDK reads them.
            fromJson(JSONObject().put("open_type", 3).put("interactive_type", 1).put("click_url", rx.url("/h5")))
        }
        ClickHandler("u-click").handleClick(h5, jumps, js)
        val intent = started()!!
        assertEquals(InteractiveAdManager.InteractiveAdActivity::class.java.name, intent.component!!.className)
        // Robolectric records the intent but does not launch it, so the activity is built from it
        // here.
        val activity = Robolectric.buildActivity(InteractiveAdManager.InteractiveAdActivity::class.java, intent).setup().get()
        // The page's WebView is the first child of the content view.
        val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(rx.url("/h5"), shadowOf(webView).lastLoadedUrl)
        // Robolectric's WebView loads nothing, so the page finish is signalled by hand. This is
        // what yields "h5Loaded".
        shadowOf(webView).webViewClient.onPageFinished(webView, rx.url("/h5"))
        val bridge = shadowOf(webView).getJavascriptInterface("RXInteractive")
        // Calls the bridge method the way the page's script would. It is made accessible in case
        // the class is not public.
        bridge.javaClass.getMethod("close").apply { isAccessible = true }.invoke(bridge)
        await("close") { activity.isFinishing }
        // The page's load and close follow the click callbacks.
        assertEquals(listOf("start", "clicked", "jumped ${rx.url("/h5")}", "h5Loaded", "h5Closed"), calls)
    }
}
