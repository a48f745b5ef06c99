/*
 * Loads one splash ad offer for a unit and reports the outcome to a splash listener. load() first
 * tries a stored offer from SplashRepository and otherwise requests one from the server through
 * the BiddingAdUnit base, starting a timeout only on that network path. A parsed server offer is
 * saved and then handled like a stored one: the timeout is cancelled, the status becomes success
 * and the offer image is preloaded on a worker thread, whose callback delivers the listener's
 * success. loadStatus and isCallbackTimeout are shared by all paths; once the timeout fires, later
 * success and failure calls to the listener are suppressed, while analytics events are still
 * tracked.
 */
package com.alrebex.splash

import android.content.Context
import app.device.AppContextHolder
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.repository.SplashRepository
import com.alrebex.core.BiddingAdUnit
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.rcommonlib.ext.preloadImage
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.tools.eventagent.EventAgent
import java.util.concurrent.atomic.AtomicBoolean

internal class SplashAdLoader(
    private val unitId: String,
    private val timeout: Int = 5,
    bidFloor: Double,
    private val listener: RXSdkAd.RXSplashAdListener
) : BiddingAdUnit(unitId, bidFloor) {

    private var requestId: String? = null
    /**
     * Set when the timeout fires and cleared at each load; while set, success and failure are not
     * passed on to the listener.
     */
    private val isCallbackTimeout = AtomicBoolean(false)
    private val adInfo: RXAdInfo by lazy {
        RXAdInfo(unitId)
    }

    override fun load() {
        super.load()
        // A fresh id for each call ties this load's events together, and it is set before any
        // offer can be handled, which PreloadCallback depends on.
        requestId = generateRequestId()
        EventAgent.trackEvent(
            eventKey = "rx_load_splash",
            unitId = unitId,
            templateId = template.templateId.toString(),
            offerId = null,
            requestId = requestId,
            cachedCount = cachedCount
        )

        // Cleared before the checks below, so a new load is not muted by an earlier load's
        // timeout.
        isCallbackTimeout.set(false)

        if (!RXSDK.isInitialized()) {
            handleLoadFailure(RXError.NOT_INITIALIZED)
            return
        }

        // 3 = loading; the refusal leaves the running request's timeout and status alone
        if (loadStatus == 3) {
            handleLoadFailure(RXError.AD_REQUESTING, keepRequest = true)
            return
        }

        // Marked as loading before the cache lookup; a cached hit then moves straight to 1 inside
        // handleOfferLoaded.
        loadStatus = 3
        SplashRepository.getEffectiveOfferByUnitId(unitSetting, unitId)?.let {
            handleOfferLoaded(it, true)
        } ?: kotlin.run {
            requestFromServer()
            // timeout is in seconds, so the default 5 becomes 5000 ms; a stored offer answers at
            // once and is never timed.
            startTimeout(timeout * 1000L)
        }
    }

    override fun getAdType(): Int = 3

    override fun onRequestError(what: String, error: RXError) = handleLoadFailure(error)

    override fun onResponseParsed(what: String, json: String) {
        // A null result means the JSON gave no usable offer, which is reported as AD_ERROR_OFFER
        // and nothing is saved.
        val offerInfo = OfferSplash.build(unitId, json)
        offerInfo?.let {
            SplashRepository.saveOfferSplash(it)
            handleOfferLoaded(it)
        } ?: handleLoadFailure(RXError.AD_ERROR_OFFER)
    }

    override fun onTimeout() {
        // 1 = success, 2 = failed
        if (loadStatus == 1 || loadStatus == 2) return
        // Set before the listener is told, so a preload callback finishing at this point no longer
        // reports success.
        isCallbackTimeout.set(true)
        super.onTimeout()
        listener.timeout(adInfo)

        EventAgent.trackEvent(
            eventKey = "rx_load_splash_timeout",
            unitId = unitId,
            templateId = template.templateId.toString(),
            offerId = null,
            requestId = requestId,
            cachedCount = cachedCount,
            extraParams = mapOf("reason" to "Ad Load Timeout")
        )
    }

    private fun handleOfferLoaded(offerInfo: OfferSplash, isCache: Boolean = false) {
        cancelTimeout()
        loadStatus = 1
        // The image is preloaded off the calling thread, and the listener hears success only from
        // PreloadCallback.
        ThreadUtils.execute {
            preloadOfferImage(offerInfo)
        }
        EventAgent.trackEvent(
            eventKey = "rx_load_splash_success",
            unitId = unitId,
            templateId = template.templateId.toString(),
            offerId = offerInfo.offerId,
            requestId = requestId,
            cachedCount = cachedCount,
            extraParams = mapOf("is_cache" to isCache)
        )
    }

    // Reports success once the image preload finishes, unless the load has already timed out.
    private inner class PreloadCallback(private val offerInfo: OfferSplash) :
        (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            onImagePreloaded(success)
        }

        private fun onImagePreloaded(success: Boolean) {
            if (!isCallbackTimeout.get()) {
                applyPrice(adInfo, offerInfo)
                // requestId was assigned in load() before this offer was handled, so it is
                // non-null here.
                listener.success(adInfo, SplashResult(unitId, requestId!!))
            }
        }
    }

    // keepRequest: a load refused while a request is in flight leaves that request's timeout and status alone.
    private fun handleLoadFailure(error: RXError, keepRequest: Boolean = false) {
        if (!keepRequest) {
            cancelTimeout()
            loadStatus = 2
        }
        // After a timeout the listener has already been told, so only the failure event is
        // recorded.
        if (!isCallbackTimeout.get()) {
            listener.failure(adInfo, error)
        }
        EventAgent.trackEvent(
            eventKey = "rx_load_splash_failure",
            unitId = unitId,
            templateId = template.templateId.toString(),
            offerId = null,
            requestId = requestId,
            cachedCount = cachedCount,
            extraParams = mapOf("reason" to "$error")
        )
    }

    private fun preloadOfferImage(offerInfo: OfferSplash) {
        val imgUrl = offerInfo.getPreloadImageUrl()
        val context: Context = AppContextHolder.getContext()
        preloadImage(imgUrl, context, PreloadCallback(offerInfo))
    }
}
