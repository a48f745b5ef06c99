package com.alrebex.interstitial

import app.device.AppContextHolder
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.repository.InterstitialRepository
import com.alrebex.core.OfferLoader
import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.playercommon.business.VideoSourceChecker
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.utils.TemplateUtils
import org.json.JSONArray

class SdkInterstitialLoader : RXSdkAdWrapper() {

    /** Loads on a worker thread; the listener hears later. */
    override fun loadInterstitial(unitId: String, bidFloor: Double, adListener: RXSdkAd.RXInterstitialAdListener) {
        // Each call makes a new loader on a worker thread. A cached or video-ready offer reports
        // from that worker; one that needs a download reports on the main thread.
        ThreadUtils.execute { InterstitialLoader(unitId, bidFloor, adListener).load() }
    }

    /**
     * With no floor given, the floor is 0.0.
     */
    override fun loadInterstitial(unitId: String, adListener: RXSdkAd.RXInterstitialAdListener) =
        loadInterstitial(unitId, 0.0, adListener)
}

/**
 * One interstitial load: a cached offer still within the unit's cache time, else a bid request.
 * An offer needs an image, and a downloaded video when its template plays one.
 */
internal class InterstitialLoader(
    private val unitId: String,
    bidFloor: Double,
    private val listener: RXSdkAd.RXInterstitialAdListener
) : OfferLoader(unitId, bidFloor, listener) {

    override fun getAdType() = 287

    override fun loadCached(): Boolean {
        // cacheTime is in milliseconds and adCacheTime in seconds. With adCacheTime 600, an offer
        // cached 9 minutes ago is used and one cached 11 minutes ago is not.
        val cached = InterstitialRepository.getInterstitialByUnitId(unitId)
            ?.takeIf { System.currentTimeMillis() - it.cacheTime <= unitSetting.adCacheTime * 1000 } ?: return false
        onOffer(cached)
        return true
    }

    override fun onResponseParsed(what: String, json: String) {
        val offer = OfferInterstitial()
        // Only the first offer of the array is used; an empty array throws.
        offer.fromJson(JSONArray(json).getJSONObject(0))
        offer.unitId = unitId
        // An offer without an image is neither cached nor handed over.
        if (offer.image.isEmpty()) return onRequestError(what, RXError.AD_ERROR_OFFER)
        InterstitialRepository.cacheInterstitial(offer)
        onOffer(offer)
    }

    private fun onOffer(offer: OfferInterstitial) {
        val context = AppContextHolder.getContext()
        // No download is needed when the image check fails or the video is already on disk.
        if (!TemplateUtils.imageChecker.check(template.templateId, offer.image) || VideoSourceChecker.isReady(context, offer.videoUrl)) {
            return onReady(offer)
        }
        // A failed download reports VIDEO_LOAD_TIMEOUT with an empty what.
        VideoSourceChecker.getSource(context).load(context, offer.videoUrl) { ok, _ ->
            if (ok) onReady(offer) else onRequestError("", RXError.VIDEO_LOAD_TIMEOUT)
        }
    }

    private fun onReady(offer: OfferInterstitial) {
        loadStatus = 1
        // The price is set before success, so the listener's adInfo carries it.
        applyPrice(adInfo, offer)
        listener.success(adInfo, InterstitialAdImpl(unitId, adInfo))
    }
}
