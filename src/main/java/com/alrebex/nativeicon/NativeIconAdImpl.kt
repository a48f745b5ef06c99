/*
 * Wraps one native icon offer behind RXNativeIconAd, sending clicks to ClickHandler and routing
 * each click, jump, close and reward outcome into a NativeIconEventReporter. When a click jump
 * succeeds or fails, a lazily built NativeIconLoader fetches a replacement offer. That offer
 * becomes the current one and is impression-tracked at once. The first offer's impression is
 * tracked at most once, by whichever of getIconResource or onImpression runs first.
 */
package com.alrebex.nativeicon

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.click2.ClickHandler
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickJumpListener
import com.alrebex.click2.listener.JsInterfaceListener
import com.alrebex.out.RXAdInfo
import com.alrebex.out.nativeicon.RXNativeIconAd
import com.alrebex.out.nativeicon.RXNativeIconEventListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.EventAgent
import com.alrebex.utils.UrlTracker
import org.json.JSONArray
import org.json.JSONException

/**
 * requestId goes only to the reporter. mNativeIconInfo is a var because a refresh swaps it for the
 * new offer.
 */
class NativeIconAdImpl(
    private val requestId:String,
    private var mNativeIconInfo: OfferNativeIcon) : RXNativeIconAd {

    /**
     * Lazy, so unitId comes from whichever offer is current on first access. Later refreshes keep
     * this same RXAdInfo.
     */
    private val adInfo by lazy {
        RXAdInfo(mNativeIconInfo.unitId)
    }

    // On refresh the new offer replaces the current one and its impression is tracked
    private val refresher by lazy {
        NativeIconLoader(this, object : NativeIconLoader.RefreshListener {
            override fun onRefresh(
                pNativeIconInfo: OfferNativeIcon
            ) {
                // The reporter gets the new icon before mNativeIconInfo is replaced and the new
                // offer's impression is sent.
                listener.onRefresh(adInfo, pNativeIconInfo.icon)
                setNativeIconInfo(pNativeIconInfo)
                trackImpression(pNativeIconInfo)
            }
        })
    }

    /**
     * The reporter starts with the initial offer, and setNativeIconInfo below does not update it.
     */
    private var listener = NativeIconEventReporter(requestId, mNativeIconInfo)

    /**
     * Guards only the first offer's impression. Refreshed offers are tracked directly in
     * onRefresh, without reading or setting this flag.
     */
    private var hasCalledImpression = false

    override fun click() {
        // Re-syncs the reporter with the current offer, which a refresh may have replaced since
        // construction.
        listener.setNativeIconInfo(mNativeIconInfo)
        listener.reportClickToShow()
        ClickHandler(mNativeIconInfo.unitId).handleClick(mNativeIconInfo, object : ClickJumpListener {
            override fun onStart(clickInfo: ClickInfo?) {}

            override fun onClickJumpFailure(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) {
                listener.onClickJumpFailure(clickInfo, clickResult)
                // A failed jump is also reported as a show failure with RXError.AD_LOAD_TIMEOUT
                // before a replacement offer is requested.
                listener.onAdShowFailure(adInfo, RXError.AD_LOAD_TIMEOUT)
                refresher.load()
            }

            override fun onClickJumpSuccess(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) {
                listener.onClickJumpSuccess(clickInfo, clickResult)
                listener.onAdShowSuccess(adInfo)
                // Both jump outcomes request a new offer, so after a click the icon changes once
                // the loader calls onRefresh.
                refresher.load()
            }

            override fun onJump2TargetFailure(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) {
                listener.onJump2TargetFailure(clickInfo, clickResult)
            }

            override fun onJump2TargetSuccess(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) {
                listener.onJump2TargetSuccess(clickInfo, clickResult)
            }
        }, object : JsInterfaceListener {
            override fun onAdClosed() { listener.onClosed(adInfo) }

            override fun onRewarded() { listener.onRewarded(adInfo) }

            // The remaining JS callbacks do nothing here. Only close and reward reach the
            // reporter.
            override fun onAdSelected(pageIndexId: String?, packageName: String?, jumpUrl: String?, jumpType: Int, pDpUrl: String, pOfferId: String, pIconUrl: String) {}

            override fun onAdSelectShowSuccess(selectPosition: Int) {}

            override fun onH5PageLoadStart() {}

            override fun onH5PageLoadSuccess() {}

            override fun onH5PageLoadFailed(errorMessage: String?) {}

            override fun onProgress(progress: Int) {}

            override fun onInteractiveShowSuccess() {}

            override fun onInteractiveShowFailed(errorMessage: String?) {}

            override fun onClickInteractive() {}

            override fun onJump2OutSideBrowser(pageIndexId: String?, packageName: String?, jumpUrl: String?, jumpType: Int) {}
        })
    }

    override fun getIconResource(): String {
        // Shares the flag with onImpression, so calling getIconResource and then onImpression
        // pings the offer's URLs once, not twice.
        if (!hasCalledImpression) {
            hasCalledImpression = true
            trackImpression(mNativeIconInfo)
        }
        return mNativeIconInfo.icon
    }

    override fun onImpression() {
        if (!hasCalledImpression) {
            hasCalledImpression = true
            trackImpression(mNativeIconInfo)
        }
    }

    override fun setRXNativeIconListener(pRXNativeIconEventListener: RXNativeIconEventListener) {
        listener.setListener(pRXNativeIconEventListener)
    }

    private fun setNativeIconInfo(pOfferNativeIcon: OfferNativeIcon) {
        mNativeIconInfo = pOfferNativeIcon
    }

    fun getNativeIconInfo() = mNativeIconInfo

    // Reports the impression event and pings every impression URL of the offer
    fun trackImpression(offer: OfferNativeIcon) {
        try {
            EventAgent.trackEventWithParams(
                "rx_native_icon_impression",
                offer.unitId,
                "",
                offer.offerId,
                offer.requestId,
                OfferRepository.getRequestTimes(offer.unitId)
            )
            // impressionUrl must hold a JSON array of URLs. A JSONException is swallowed after the
            // event has already been sent, and any URLs not yet reached stay unpinged.
            val impressUrl: JSONArray = JSONArray(offer.impressionUrl)
            for (idx in 0 until impressUrl.length()) {
                val impUrl: String = impressUrl.getString(idx)
                RXLogUtil.d("on track impress $impUrl")
                UrlTracker.track(impUrl)
            }
        } catch (e: JSONException) {

        }
    }
}
