package com.alrebex.reward

import android.content.Intent
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.RxTestServer
import com.alrebex.RxTestServer.Companion.await
import com.alrebex.cache.database.repository.RewardVideoRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.reward.RXRewardVideoAd
import com.alrebex.out.reward.RXRewardVideoEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.VideoView
import android.view.ViewGroup

@RunWith(RobolectricTestRunner::class)
class RewardVideoTest {
    @get:Rule
    val rx = RxTestServer()
    /**
     * Every load and show callback is appended in order, and the assertions compare the whole
     * sequence.
     */
    private val results = mutableListOf<String>()
    private var ad: RXRewardVideoAd? = null

    private val loadListener = object : RXSdkAd.RXRewardVideoAdListener {
        override fun success(adInfo: RXAdInfo, rewardVideoAd: RXRewardVideoAd) {
            ad = rewardVideoAd
            results += "loaded ${adInfo.price}"
        }

        override fun failure(adInfo: RXAdInfo, error: RXError) { results += "failed ${error.code}" }
    }

    private val events = object : RXRewardVideoEventListener {
        override fun onAdShow(adInfo: RXAdInfo) { results += "show" }
        override fun onAdClick(adInfo: RXAdInfo) { results += "click" }
        override fun onAdClose(adInfo: RXAdInfo) { results += "close" }
        override fun onRewarded(adInfo: RXAdInfo) { results += "reward" }
        override fun onAdShowFail(adInfo: RXAdInfo, error: RXError) { results += "showFail ${error.code}" }
    }

    /**
     * Loading completes asynchronously, so this waits until some callback has added a result.
     */
    private fun load(unitId: String) {
        val before = results.size
        RXSDK.createRXSdkAd().loadRewardVideo(unitId, loadListener)
        await("load") { results.size > before }
    }

    @Test
    fun loadBidsCachesTheOfferAndDownloadsTheVideo() {
        // The video is served before the bid, so the download after the bid finds it.
        rx.serve("/v.mp4", ByteArray(64) { 1 })
        rx.bid(rx.offer("o1").put("video_url", rx.url("/v.mp4")).put("price", 2.5))
        load("rv-load")
        assertEquals(listOf("loaded 2.5"), results)
        assertEquals("o1", RewardVideoRepository.getRewardVideoByUnitId("rv-load")!!.offerId)
        val bid = rx.requests(RxTestServer.BID).single().body.readUtf8()
        // The bid is a form body carrying the unit, the ad type and the app id.
        assertTrue(bid.contains("unit_id=rv-load") && bid.contains("ad_type=94") && bid.contains("appid=app1"))
        assertTrue(ad!!.isReady())
    }

    @Test
    fun loadFailsForEmptyUnitServerErrorOfferWithoutVideoAndMissingVideo() {
        // Not awaited, yet its failure is expected first in the list.
        RXSDK.createRXSdkAd().loadRewardVideo("", loadListener)
        // With no bid queued, the server's error answer is reported as code 0.
        load("rv-500")
        rx.bid(rx.offer("o2"))
        load("rv-novideo")
        rx.bid(rx.offer("o3").put("video_url", rx.url("/missing.mp4")))
        // A 404 on the video surfaces as VIDEO_LOAD_TIMEOUT, not as a separate download error.
        rx.serve("/missing.mp4", ByteArray(0), 404)
        load("rv-missing")
        assertEquals(
            listOf("failed ${RXError.EMPTY_UNIT_ID.code}", "failed 0", "failed ${RXError.AD_ERROR_OFFER.code}",
                "failed ${RXError.VIDEO_LOAD_TIMEOUT.code}"), results
        )
    }

    @Test
    fun loadBeforeInitFails() {
        // initialized is a private static flag. It is restored in finally so later tests get an
        // initialized SDK.
        val field = RXSDK::class.java.getDeclaredField("initialized").apply { isAccessible = true }
        field.setBoolean(null, false)
        try {
            load("rv-noinit")
        } finally {
            field.setBoolean(null, true)
        }
        assertEquals(listOf("failed ${RXError.NOT_INITIALIZED.code}"), results)
        // The init check refuses the load before any bid request is sent.
        assertTrue(rx.requests(RxTestServer.BID).isEmpty())
    }

    /** Loads an ad with a video for the unit, shows it and starts the player it asks for. */
    private fun loadAndShow(unitId: String): RXRewardVideoActivity {
        rx.serve("/$unitId.mp4", ByteArray(64) { 2 })
        rx.bid(rx.offer("o-$unitId").put("video_url", rx.url("/$unitId.mp4")))
        load(unitId)
        ad!!.setRewardVideoEventListener(events)
        ad!!.show()
        // show() only starts the activity. The test builds that activity itself from the captured
        // intent.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RXRewardVideoActivity::class.java.name, intent.component!!.className)
        assertEquals(unitId, intent.getStringExtra("unit_id"))
        return Robolectric.buildActivity(RXRewardVideoActivity::class.java, intent).setup().get()
    }

    @Test
    fun showPlaysRewardsAndClosesAndTheShownOfferLeavesTheCache() {
        val activity = loadAndShow("rv-show")
        // The video view is the first child of the layout's first child.
        val video = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as VideoView
        // Ending playback is what grants the reward.
        shadowOf(video).onCompletionListener.onCompletion(null)
        activity.onFinish()
        assertTrue(activity.isFinishing)
        // An offer without a price reports 0.0.
        assertEquals(listOf("loaded 0.0", "show", "reward", "close"), results)
        // A shown offer leaves the repository, so the ad is no longer ready.
        assertEquals(null, RewardVideoRepository.getRewardVideoByUnitId("rv-show"))
        assertFalse(ad!!.isReady())
    }

    @Test
    fun showWithoutCacheFailsAndClosingEarlyAsksFirst() {
        val activity = loadAndShow("rv-early")
        // Finishing before playback ends asks for confirmation instead of closing.
        activity.onFinish()
        assertFalse(activity.isFinishing)
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        // The positive button confirms the close. Finishing happens later, hence the await.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        await("finish") { activity.isFinishing }
        ad!!.show()
        // An early close grants no reward, and a second show finds no cached offer.
        assertEquals(listOf("loaded 0.0", "show", "close", "showFail ${RXError.CACHE_NULL.code}"), results)
    }
}
