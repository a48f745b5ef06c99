package com.alrebex.flowicon

import app.device.AppContextHolder
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.core.BiddingAdUnit
import com.alrebex.out.RXAdInfo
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
) : BiddingAdUnit(unitId, bidFloor) {

    private val adInfo = RXAdInfo(unitId)
    private val requestId = generateRequestId()
    private val flowIconDao = CacheDatabase.getInstance().flowIconDao()

    override fun getAdType() = 42

    override fun load() {
        super.load()
        if (!RXSDK.isInitialized()) return listener.failure(adInfo, RXError.NOT_INITIALIZED)
        if (loadStatus == 3) return listener.failure(adInfo, RXError.AD_REQUESTING)
        loadStatus = 3
        flowIconDao.getEffectiveOfferByUnitId(unitSetting, unitId)?.let { onOffer(it) } ?: requestFromServer()
    }

    override fun onResponseParsed(what: String, json: String) {
        val offer = OfferFlowIcon.build(unitId, json) ?: return onRequestError(what, RXError.AD_ERROR_OFFER)
        offer.requestId = requestId
        onOffer(flowIconDao.addOfferAndGet(offer))
    }

    override fun onRequestError(what: String, error: RXError) {
        loadStatus = 2
        listener.failure(adInfo, error)
    }

    private fun onOffer(offer: OfferFlowIcon) {
        preloadImage(offer.getPreloadImageUrl(), AppContextHolder.getContext()) { ok ->
            if (!ok) return@preloadImage onRequestError("", RXError.AD_ERROR_OFFER)
            loadStatus = 1
            applyPrice(adInfo, offer)
            listener.success(adInfo, FlowIconAdImpl(requestId, offer))
        }
    }
}
