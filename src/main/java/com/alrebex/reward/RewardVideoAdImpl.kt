/*
 * Implements a reward-video ad unit on top of a shared template ad unit. Readiness depends on the
 * cached ad stored for this unit id and on whether its video source is available. When ready, show
 * launches a full-screen activity; otherwise it reports a failure to the wrapped listener. Each
 * readiness check and each show attempt emits analytics events carrying the unit, template, offer,
 * request and cached count. The instance registers itself by unit id on construction and stays
 * registered until release is called.
 */
package com.alrebex.reward

import android.content.Intent
import app.device.AppContextHolder
import com.alrebex.RXError
import com.alrebex.cache.database.repository.RewardVideoRepository
import com.alrebex.core.TemplateAdUnit
import com.alrebex.out.RXAdInfo
import com.alrebex.out.reward.RXRewardVideoAd
import com.alrebex.out.reward.RXRewardVideoEventListener
import com.alrebex.playercommon.business.VideoSourceChecker
import com.alrebex.tools.eventagent.EventAgent

class RewardVideoAdImpl(
    unitId: String,
    val callbackInfo: RXAdInfo
) : TemplateAdUnit(unitId), RXRewardVideoAd {
    init {
        // Registering in init hands this instance to the registry before any property below
        // is initialised; release undoes it.
        RewardVideoRegistry.register(unitId, this)
    }

    /**
     * Forwards events to whatever listener setRewardVideoEventListener installs, and show reports
     * its failure through it.
     */
    val wrapperListener = RewardVideoCallback(callbackInfo)
    private val unitId = unitId

    var alertDesc: String? = null

    override fun getAdType(): Int {
        return 94
    }

    /**
     * Public readiness query: it logs the non-SDK readiness event and returns the same flag that
     * checkCacheReady computed.
     */
    override fun isReady(): Boolean {
        return checkCacheReady { isReady, requestId, offerId, reason ->
            trackReadyEvent(
                isSdkIsReady = false,
                offerId = offerId,
                requestId = requestId,
                isReady = isReady,
                reason = reason
            )
        }
    }

    /**
     * Every call logs the show attempt and an SDK readiness event before branching, so the events
     * always come in the order show, readiness, then success or failure.
     */
    override fun show() {
        checkCacheReady { isReady, requestId, offerId, reason ->
            val templateId = template.templateId.toString()
            EventAgent.trackEventWithParams(
                "rx_show_rv",
                unitId,
                templateId,
                offerId,
                requestId,
                cachedCount
            )

            trackReadyEvent(
                isSdkIsReady = true,
                offerId = offerId,
                requestId = requestId,
                isReady = isReady,
                reason = reason
            )

            if (isReady) {
                val context = AppContextHolder.getContext()
                val intent = Intent(context, RXRewardVideoActivity::class.java).apply {
                    // The context comes from a global holder rather than an Activity, and starting
                    // an activity outside an Activity context needs a new task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("unit_id", unitId)
                }
                context.startActivity(intent)

                EventAgent.trackEventWithParams(
                    "rx_show_rv_success",
                    unitId,
                    templateId,
                    offerId,
                    requestId,
                    cachedCount
                )
            } else {
                // CACHE_NULL is reported both when no cached ad exists and when the cached video
                // source is not ready, and the logged reason tells the two apart.
                wrapperListener.onShowFail(
                    null,
                    RXError.CACHE_NULL
                )

                EventAgent.trackEvent(
                    "rx_show_rv_failure",
                    unitId,
                    templateId,
                    offerId,
                    requestId,
                    cachedCount,
                    reason
                )
            }
        }
    }

    /**
     * Looks up the cached ad, invokes callback exactly once and synchronously, then returns the
     * same flag. With no cache, the request and offer ids stay empty and the reason is "cache ad
     * is null". With a cache, the reason is empty only when the source is ready.
     */
    private fun checkCacheReady(callback: (isReady: Boolean, requestId: String, offerId: String, reason: String) -> Unit): Boolean {
        val cache = RewardVideoRepository.getRewardVideoByUnitId(unitId)
        var isReady = false
        var requestId = ""
        var offerId = ""
        var reason = ""
        if (cache != null) {
            requestId = cache.requestId
            offerId = cache.offerId
            isReady = VideoSourceChecker.isReady(
                AppContextHolder.getContext(),
                cache.videoUrl
            )
            if (!isReady) {
                reason = "video source not ready"
            }
        } else {
            reason = "cache ad is null"
        }
        callback.invoke(
            isReady, requestId, offerId, reason
        )
        return isReady
    }

    private fun trackReadyEvent(
        isSdkIsReady: Boolean,
        offerId: String,
        requestId: String,
        isReady: Boolean,
        reason: String
    ) {
        // show passes true and isReady passes false, so the two callers log under distinct event
        // names.
        val event: String = if (isSdkIsReady) {
            "rx_rv_sdk_isReady"
        } else {
            "rx_rv_isReady"
        }

        EventAgent.trackEventWithParams(
            event,
            unitId,
            template.templateId.toString(),
            offerId,
            requestId,
            cachedCount,
            hashMapOf<String, Any>().apply {
                put("isReady", isReady)
                // Ready results have an empty reason, so the key is left out.
                if (reason.isNotEmpty()) {
                    put("reason", reason)
                }
            }
        )
    }

    override fun release() {
        // Only removes the registry entry; the listener and alert text set on this instance are
        // left as they were.
        RewardVideoRegistry.unregister(unitId)
    }

    override fun setAlertDialogText(text: String) {
        // Only stored here; nothing in this class reads it.
        alertDesc = text
    }

    override fun setRewardVideoEventListener(listener: RXRewardVideoEventListener) {
        wrapperListener.setListener(listener)
    }
}
