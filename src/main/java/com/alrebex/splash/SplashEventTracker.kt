/*
 * Sits between the splash display code and an optional outer RXSplashEventListener. Each show,
 * click and dismiss callback is forwarded to that listener, and an analytics event is recorded
 * through EventAgent. Each event carries the offer's unit, template and offer ids, the request id
 * and the unit's current request count. setOfferSplash and setRequestId must be called before any
 * callback except onDismiss, because those callbacks read both lateinit fields. A successful show
 * removes the offer from the splash cache and fires its impression URLs. A click starts a
 * ClickHandler jump whose stages are each tracked, and fires the notice URLs only on the first
 * click.
 */
package com.alrebex.splash

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.cache.database.repository.SplashRepository
import com.alrebex.click2.ClickHandler
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickJumpListener
import com.alrebex.out.RXAdInfo
import com.alrebex.out.splash.RXSplashEventListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.EventAgent
import com.alrebex.utils.UrlTracker

import org.json.JSONArray
import org.json.JSONException

internal class SplashEventTracker : RXSplashEventListener {

    /**
     * Read by every callback except onDismiss. If it is read before setOfferSplash, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var offerSplash: OfferSplash
    private lateinit var requestId: String

    /**
     * When this is null, callbacks are only tracked and not forwarded.
     */
    private var mEventListener: RXSplashEventListener? = null

    /**
     * Set on the first onClick and never reset in this class, so only one instance-wide notice is
     * sent however many clicks follow.
     */
    private var isNotifiedClick = false


    /**
     * The outer listener is told first, then the event is tracked. The offer is deleted from the
     * cache and its impressions are fired after that.
     */
    override fun onShowSuccess(adInfo: RXAdInfo) {
        mEventListener?.onShowSuccess(adInfo)

        EventAgent.trackEvent(
            "rx_splash_show_success",
            offerSplash.unitId,
            offerSplash.templateId,
            offerSplash.offerId,
            requestId,
            OfferRepository.getRequestTimes(offerSplash.unitId)
        )

        // The offer is removed by offer id and unit id. The in-memory offerSplash field still
        // holds it, so trackImpressions below keeps working after the delete.
        SplashRepository.deleteOfferByOfferId(offerSplash.offerId, offerSplash.unitId)

        trackImpressions(offerSplash)
    }

    /**
     * Unlike a successful show, a failure leaves the cached offer in place and fires no impression
     * URLs. The reason is sent as error.toString().
     */
    override fun onShowFailure(adInfo: RXAdInfo, error: RXError) {
        mEventListener?.onShowFailure(adInfo, error)

        EventAgent.trackEvent(
            "rx_splash_show_failure",
            offerSplash.unitId,
            offerSplash.templateId,
            offerSplash.offerId,
            requestId,
            OfferRepository.getRequestTimes(offerSplash.unitId),
            mutableMapOf("reason" to error.toString())
        )
    }

    /**
     * Every click is forwarded and tracked, and starts a jump. Only the part after the
     * isNotifiedClick guard is limited to the first click.
     */
    override fun onClick(adInfo: RXAdInfo) {
        mEventListener?.onClick(adInfo)

        EventAgent.trackEvent(
            "rx_splash_click",
            offerSplash.unitId,
            offerSplash.templateId,
            offerSplash.offerId,
            requestId,
            OfferRepository.getRequestTimes(offerSplash.unitId),
            mutableMapOf("jump_url" to offerSplash.clickUrl, "open_type" to offerSplash.openType)
        )

        // A new ClickHandler is built for each click. Each jump stage below logs and tracks its
        // own event. unique_id is null when clickInfo or its adInfo is null.
        ClickHandler(offerSplash.unitId).doClick(
            offerSplash,
            object : ClickJumpListener {
                override fun onStart(clickInfo: ClickInfo?) {
                    RXLogUtil.d("click onStart")
                }

                override fun onClickJumpSuccess(
                    clickInfo: ClickInfo?,
                    clickResult: ClickInfo.ClickResult?
                ) {
                    RXLogUtil.d("click onClickJumpSuccess")

                    EventAgent.trackEvent(
                        "rx_splash_jump_success",
                        offerSplash.unitId,
                        offerSplash.templateId,
                        offerSplash.offerId,
                        requestId,
                        OfferRepository.getRequestTimes(offerSplash.unitId),
                        mutableMapOf(
                            "jump_url" to offerSplash.clickUrl,
                            "open_type" to offerSplash.openType,
                            "unique_id" to clickInfo?.adInfo?.uniqueId
                        )
                    )
                }

                override fun onClickJumpFailure(
                    clickInfo: ClickInfo?,
                    clickResult: ClickInfo.ClickResult?
                ) {
                    RXLogUtil.d("click onClickJumpFailure")

                    EventAgent.trackEvent(
                        "rx_splash_jump_failure",
                        offerSplash.unitId,
                        offerSplash.templateId,
                        offerSplash.offerId,
                        requestId,
                        OfferRepository.getRequestTimes(offerSplash.unitId),
                        mutableMapOf(
                            "jump_url" to offerSplash.clickUrl,
                            "open_type" to offerSplash.openType,
                            "unique_id" to clickInfo?.adInfo?.uniqueId
                        )
                    )
                }

                override fun onJump2TargetSuccess(
                    clickInfo: ClickInfo?,
                    clickResult: ClickInfo.ClickResult?
                ) {
                    RXLogUtil.d("click onJump2TargetSuccess")

                    EventAgent.trackEvent(
                        "rx_splash_jump_target_success",
                        offerSplash.unitId,
                        offerSplash.templateId,
                        offerSplash.offerId,
                        requestId,
                        OfferRepository.getRequestTimes(offerSplash.unitId),
                        mutableMapOf(
                            "jump_url" to offerSplash.clickUrl,
                            "open_type" to offerSplash.openType,
                            "unique_id" to clickInfo?.adInfo?.uniqueId
                        )
                    )
                }

                override fun onJump2TargetFailure(
                    clickInfo: ClickInfo?,
                    clickResult: ClickInfo.ClickResult?
                ) {
                    RXLogUtil.d("click onJump2TargetFailure")

                    EventAgent.trackEvent(
                        "rx_splash_jump_target_failure",
                        offerSplash.unitId,
                        offerSplash.templateId,
                        offerSplash.offerId,
                        requestId,
                        OfferRepository.getRequestTimes(offerSplash.unitId),
                        mutableMapOf(
                            "jump_url" to offerSplash.clickUrl,
                            "open_type" to offerSplash.openType,
                            "unique_id" to clickInfo?.adInfo?.uniqueId
                        )
                    )
                }
            }
        )

        // The click event and the jump above have already run for this click. Only the notice URLs
        // and the notice event are skipped on repeats.
        if (isNotifiedClick) return

        isNotifiedClick = true
        // click tracking urls and the notice event are sent only once
        trackClicks(offerSplash)

        EventAgent.trackEvent(
            "rx_splash_notice",
            offerSplash.unitId,
            offerSplash.templateId,
            offerSplash.offerId,
            requestId,
            OfferRepository.getRequestTimes(offerSplash.unitId),
            mutableMapOf("jump_url" to offerSplash.clickUrl, "open_type" to offerSplash.openType)
        )
    }

    override fun onDismiss(adInfo: RXAdInfo) {
        mEventListener?.onDismiss(adInfo)
    }

    /**
     * impressionUrl is parsed as a JSON array of URL strings. For example, a value of two strings
     * sends two requests in order. If the text is not a valid JSON array, the constructor throws,
     * nothing is tracked and the exception is dropped.
     */
    private fun trackImpressions(offer: OfferSplash) {
        try {
            val trackUrls = JSONArray(offer.impressionUrl)
            for (i in 0 until trackUrls.length()) {
                val url = trackUrls.getString(i)
                RXLogUtil.d("on track impress $url")
                UrlTracker.track(url)
            }
        } catch (_: JSONException) {
        }
    }

    /**
     * This is the same parse-and-send loop as trackImpressions, but it uses noticeUrl. It is
     * reached only from the first onClick.
     */
    private fun trackClicks(offer: OfferSplash) {
        try {
            val trackUrls = JSONArray(offer.noticeUrl)
            for (i in 0 until trackUrls.length()) {
                val url = trackUrls.getString(i)
                RXLogUtil.d("on track click $url")
                UrlTracker.track(url)
            }
        } catch (_: JSONException) {
        }
    }

    /**
     * Passing null stops forwarding while tracking continues.
     */
    fun setEventListener(eventListener: RXSplashEventListener?) {
        this.mEventListener = eventListener
    }

    fun setOfferSplash(pOfferSplash: OfferSplash) {
        this.offerSplash = pOfferSplash
    }

    fun setRequestId(pRequestId: String) {
        this.requestId = pRequestId
    }


    /**
     * Forwards the dismiss through onDismiss and then records rx_splash_dismiss, with way set to
     * the isClick boolean. onDismiss on its own records nothing, so a caller that invokes it
     * directly skips this event.
     */
    fun notifyDismiss(adInfo: RXAdInfo, isClick: Boolean) {
        onDismiss(adInfo)

        EventAgent.trackEvent(
            "rx_splash_dismiss",
            offerSplash.unitId,
            offerSplash.templateId,
            offerSplash.offerId,
            requestId,
            OfferRepository.getRequestTimes(offerSplash.unitId),
            mutableMapOf("way" to isClick)
        )
    }

}
