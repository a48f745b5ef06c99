package com.alrebex.nativeicon

import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.repository.NativeIconRepository
import com.alrebex.core.BiddingAdUnit
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.tools.eventagent.EventAgent
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class NativeIconLoadController(
    private val mUnitId: String,
    bidFloor: Double,
    private val loadListener: RXSdkAd.RXNativeIconAdListener,
) : BiddingAdUnit(mUnitId, bidFloor) {

    private var requestId: String? = null
    private val rxAdInfo by lazy { RXAdInfo(mUnitId) }
    private val callbackTimedOut = AtomicBoolean(false)

    private fun getCachedOffer(): OfferNativeIcon? =
        NativeIconRepository.getNativeIconByUnitId(mUnitId)
            ?.takeIf { it.isCacheValid(unitSetting.adCacheTime) }

    /**
     * Only the first element of the response array is read; an empty array throws from get(0).
     * requestId must already be set by load(), or the !! throws.
     */
    override fun onResponseParsed(what: String, json: String) {
        val offer = OfferNativeIcon().apply {
            requestId = this@NativeIconLoadController.requestId!!
            fromJson(JSONArray(json).get(0) as JSONObject)
            unitId = this@NativeIconLoadController.mUnitId
        }
        if (offer.isParamsValid()) {
            NativeIconRepository.saveNativeIcon(offer)
            // Once a timeout has been reported, a late response is still cached but never reported
            // to the listener, so the caller sees exactly one outcome.
            if (!callbackTimedOut.get()) {
                EventAgent.trackEventWithParams(
                    "rx_load_native_icon_success", mUnitId, "", offer.offerId, requestId, cachedCount,
                    linkedMapOf<String, Any>("is_cache" to false)
                )
                cancelTimeout()
                notifySuccess(offer)
            }
        } else {
            notifyFailure(RXError.AD_ERROR_OFFER, false)
        }
    }

    override fun onTimeout() = notifyFailure(RXError.AD_LOAD_TIMEOUT, true)

    override fun getAdType(): Int = 4

    override fun load() {
        super.load()
        requestId = generateRequestId()
        EventAgent.trackEventWithParams("rx_load_native_icon", mUnitId, "", null, requestId, cachedCount)
        // Cleared on every load so a timeout of an earlier load on this controller does not silence
        // this one.
        callbackTimedOut.set(false)
        if (!RXSDK.isInitialized()) {
            notifyFailure(RXError.NOT_INITIALIZED, false)
            return
        }
        // Status 3 marks a request in flight; a second load() during it fails at once instead of
        // starting a parallel request, and leaves that request's timeout and status alone.
        if (loadStatus == 3) {
            notifyFailure(RXError.AD_REQUESTING, false, keepRequest = true)
            return
        }
        // The timer starts before the cache check, so a cache hit must cancel it before notifying
        // success.
        startTimeout(5000L)
        loadStatus = 3
        getCachedOffer()?.let {
            if (!callbackTimedOut.get()) {
                EventAgent.trackEventWithParams(
                    "rx_load_native_icon_success", mUnitId, "", it.offerId, requestId, cachedCount,
                    linkedMapOf<String, Any>("is_cache" to true)
                )
                cancelTimeout()
                notifySuccess(it)
            }
            return
        }
        // Reached only when no valid cached offer exists.
        requestFromServer()
    }

    override fun onRequestError(what: String, error: RXError) = notifyFailure(error, false)

    /**
     * The timer is cancelled and the status reset even when a timeout was already reported, so
     * later failures still clear state silently.
     */
    // keepRequest: a load refused while a request is in flight leaves that request's timeout and status alone.
    private fun notifyFailure(error: RXError, isTimeOut: Boolean, keepRequest: Boolean = false) {
        if (!keepRequest) {
            cancelTimeout()
            loadStatus = 2
        }
        if (callbackTimedOut.get()) return
        if (isTimeOut) {
            callbackTimedOut.set(true)
            EventAgent.trackEvent("rx_load_native_icon_timeout", mUnitId, "", null, requestId, cachedCount, null)
        } else {
            EventAgent.trackEventWithParams(
                "rx_load_native_icon_failure", mUnitId, "", null, requestId, cachedCount,
                linkedMapOf<String, Any>("reason" to error.toString())
            )
        }
        loadListener.failure(rxAdInfo, error)
    }

    private fun notifySuccess(offer: OfferNativeIcon) {
        rxAdInfo.applyPrice(offer)
        loadListener.success(rxAdInfo, NativeIconAdImpl(requestId!!, offer))
        // Status 1 is set after the listener returns, so a listener that calls load() again still
        // sees status 3 and is refused.
        super.loadStatus = 1
    }
}
