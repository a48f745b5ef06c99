package com.alrebex.flowicon

import app.device.AppContextHolder
import com.alrebex.RXError
import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.core.OfferLoader
import com.alrebex.out.RXSdkAd
import com.alrebex.rcommonlib.ext.preloadImage

/**
 * One flow icon load: an offer cached within the unit's cache time, else a
 * bid request; the icon image is preloaded before success.
 */
internal class FlowIconAdRequest(
    private val unitId: String,
    bidFloor: Double,
    private val listener: RXSdkAd.RXFlowIconAdListener
) : OfferLoader(unitId, bidFloor, listener) {

    private val requestId = generateRequestId()
    private val flowIconDao = CacheDatabase.getInstance().flowIconDao()

    override fun getAdType() = 42

    override fun loadCached(): Boolean {
        // If no cached offer is in effect under the unit's settings, the load falls back to a bid
        // request.
        onOffer(flowIconDao.getEffectiveOfferByUnitId(unitSetting, unitId) ?: return false)
        return true
    }

    override fun onResponseParsed(what: String, json: String) {
        // A response that cannot be built into an offer ends the load as an offer error.
        val offer = OfferFlowIcon.build(unitId, json) ?: return onRequestError(what, RXError.AD_ERROR_OFFER)
        offer.requestId = requestId
        // The offer handed on is the one that comes back from the cache, not the freshly parsed
        // one.
        onOffer(flowIconDao.addOfferAndGet(offer))
    }

    private fun onOffer(offer: OfferFlowIcon) {
        // A failed image preload fails the load, whether the offer came from the cache or a bid,
        // so success never comes without its icon.
        preloadImage(offer.getPreloadImageUrl(), AppContextHolder.getContext()) { ok ->
            if (!ok) return@preloadImage onRequestError("", RXError.AD_ERROR_OFFER)
            // Status 1 is set before the listener hears of success.
            loadStatus = 1
            applyPrice(adInfo, offer)
            listener.success(adInfo, FlowIconAdImpl(requestId, offer))
        }
    }
}
