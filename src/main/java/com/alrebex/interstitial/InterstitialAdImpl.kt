/*
 * Decides whether a cached interstitial for this unit can be shown and, when it can, opens a
 * full-screen activity for it. Each instance registers itself in InterstitialRegistry under its
 * unit id when built and removes itself on release. Both isReady and show run checkCachedAd, which
 * reads the unit's cached record from InterstitialRepository and hands the result to a callback
 * that logs a readiness event. show also starts RXInterstitialActivity, or on failure tells the
 * listener wrapper, which receives whatever listener the caller sets.
 */
package com.alrebex.interstitial

import android.content.Context
import android.content.Intent
import app.device.AppContextHolder
import com.alrebex.RXError
import com.alrebex.cache.database.repository.InterstitialRepository
import com.alrebex.core.TemplateAdUnit
import com.alrebex.out.RXAdInfo
import com.alrebex.out.interstitial.RXInterstitialAd
import com.alrebex.out.interstitial.RXInterstitialEventListener
import com.alrebex.playercommon.business.VideoSourceChecker
import com.alrebex.tools.eventagent.EventAgent
import com.alrebex.utils.TemplateUtils

class InterstitialAdImpl(unitId: String, val callbackInfo: RXAdInfo) :
    TemplateAdUnit(unitId), RXInterstitialAd {

    /**
     * Keeps the constructor argument as a private property, used as the registry key and in every
     * tracked event.
     */
    private val unitId = unitId

    init {
        InterstitialRegistry.register(unitId, this)
    }

    val wrapperListener: InterstitialListenerWrapper =
        InterstitialListenerWrapper(callbackInfo)

    override fun getAdType(): Int {
        return 287
    }

    override fun isReady(): Boolean {
        // Reports with sdk false, so the event is "rx_inter_isReady", and returns the same flag
        // the callback received.
        return checkCachedAd { ready, requestId, offerId, reason ->
            reportIsReady(false, offerId, requestId, ready, reason)
        }
    }

    override fun release() {
        // Only removes the registry entry; the cached ad record and the listener are left as they
        // are.
        InterstitialRegistry.unregister(unitId)
    }

    override fun setInterstitialEventListener(listener: RXInterstitialEventListener) {
        wrapperListener.setEventListener(listener)
    }

    override fun show() {
        checkCachedAd { ready, requestId, offerId, reason ->
            val templateId = getTemplate().templateId.toString()
            EventAgent.trackEventWithParams(
                "rx_show_inter",
                unitId,
                templateId,
                offerId,
                requestId,
                getCachedCount()
            )
            // Reports with sdk true, giving "rx_inter_sdk_isReady", which separates checks made
            // inside show from calls to isReady.
            reportIsReady(true, offerId, requestId, ready, reason)
            if (ready) {
                AppContextHolder.getContext().let {
                    val intent = Intent(it, RXInterstitialActivity::class.java)
                    // Android needs a new task when an activity is started from a context that is
                    // not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("unit_id", unitId)
                    it.startActivity(intent)
                }
                EventAgent.trackEventWithParams(
                    "rx_show_inter_success",
                    unitId,
                    templateId,
                    offerId,
                    requestId,
                    getCachedCount()
                )
            } else {
                // Every not-ready case is reported to the listener as CACHE_NULL with null ad
                // info; the specific reason goes only to the failure event.
                wrapperListener.onShowFail(null, RXError.CACHE_NULL)
                EventAgent.trackEvent(
                    "rx_show_inter_failure",
                    unitId,
                    templateId,
                    offerId,
                    requestId,
                    getCachedCount(),
                    reason
                )
            }
        }
    }

    private fun reportIsReady(
        sdk: Boolean,
        offerId: String,
        requestId: String,
        isReady: Boolean,
        reason: String
    ) {
        val event = if (sdk) "rx_inter_sdk_isReady" else "rx_inter_isReady"
        val params = HashMap<String, Any>()
        params["isReady"] = isReady
        // A ready result has an empty reason, so its params hold only the isReady key.
        if (reason.isNotEmpty()) params["reason"] = reason
        EventAgent.trackEventWithParams(
            event,
            unitId,
            getTemplate().templateId.toString(),
            offerId,
            requestId,
            getCachedCount(),
            params
        )
    }
    /**
     * Works out readiness from the cached record and calls the callback once, synchronously,
     * before returning the same flag. For example, if the image checker rejects the template and
     * image but the image is not empty, the ad is ready and the video is never checked. If the
     * record is missing, the result is not ready with reason "cache ad is null" and empty ids.
     */
    private fun checkCachedAd(
        callback: (isReady: Boolean, requestId: String, offerId: String, reason: String) -> Unit
    ): Boolean {
        var isReady = false
        var errReason = ""
        var offerId = ""
        var requestId = ""
        val interstitial =
            InterstitialRepository.getInterstitialByUnitId(unitId)
        if (interstitial == null) {
            errReason = "cache ad is null"
        } else {
            offerId = interstitial.offerId
            requestId = interstitial.requestId
            // When the checker accepts the template and image, the video source must also be ready
            // before the ad counts as ready.
            if (TemplateUtils.imageChecker.check(getTemplate().templateId, interstitial.image)) {
                if (AppContextHolder.getContext()
                        .let { context: Context ->
                            VideoSourceChecker.isReady(context, interstitial.videoUrl)
                        }) {
                    isReady = true
                } else {
                    errReason = "video source not ready"
                }
            } else {
                //判空 Image
                if (interstitial.image.isEmpty()) {
                    errReason = "image null"
                } else {
                    isReady = true
                }
            }
        }
        callback.invoke(isReady, requestId, offerId, errReason)
        return isReady
    }
}
