package com.alrebex.playercommon.business

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.click2.ClickHandler
import com.alrebex.tools.eventagent.EventAgent
import com.alrebex.utils.UrlTracker

/**
 * What the player tells of a full-screen ad. The base pings the offer's impression URLs on show
 * and its click URLs on a click, which it also carries out.
 */
open class InterstitialCallback {

    /** Whether the ad can be shown through this callback. */
    open fun isValid() = false

    /**
     * Overrides of onShow and onClick must call super, or the tracking is lost.
     */
    open fun onReady(offer: OfferVideo?) {}

    open fun onShow(offer: OfferVideo?) {
        UrlTracker.trackAll(offer?.impressionUrl)
    }

    open fun onClick(offer: OfferVideo?, callback: () -> Unit) {
        // Without an offer, nothing is tracked or clicked, and the callback is not run.
        offer ?: return
        UrlTracker.trackAll(offer.noticeUrl)
        ClickHandler(offer.unitId).doClick(offer, null)
        // Runs only after the click URLs are pinged and the click is handled.
        callback()
    }

    open fun onClose(offer: OfferVideo?) {}

    open fun onShowFail(offer: OfferVideo?, error: RXError) {}

    open fun onRewarded() {}

    fun sendEvent(name: String, offer: OfferVideo?) {
        // A null offer is tracked under an empty unit id.
        val unitId = offer?.unitId ?: ""
        EventAgent.trackEvent(name, unitId, offer?.templateId, offer?.offerId, offer?.requestId, OfferRepository.getRequestTimes(unitId))
    }
}
