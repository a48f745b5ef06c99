/*
 * Records analytics events for one native icon offer and passes show, close, refresh and reward
 * callbacks on to an optional outer listener. Because it implements both the public icon listener
 * and the click-jump listener, one object receives display outcomes and each stage of a click's
 * redirect. Every event carries the current offer's unit and offer ids, the request id given at
 * construction, and the count from OfferRepository.getRequestTimes for the unit. The offer can be
 * replaced through setNativeIconInfo, and the hasTrackClick flag keeps the notice tracking from
 * repeating for the same offer. Show success and show failure both delete the offer from
 * NativeIconRepository before notifying the listener.
 */
package com.alrebex.nativeicon

import android.util.Log
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.repository.NativeIconRepository
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickJumpListener
import com.alrebex.out.RXAdInfo
import com.alrebex.out.nativeicon.RXNativeIconEventListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.EventAgent
import com.alrebex.utils.UrlTracker
import org.json.JSONArray
import org.json.JSONException

internal class NativeIconEventReporter(
    private val requestId: String,
    private var mNativeIconInfo: OfferNativeIcon
) : RXNativeIconEventListener, ClickJumpListener {

    /**
     * When null, events are still tracked but nothing is forwarded.
     */
    private var mListener: RXNativeIconEventListener? = null
    /**
     * True once the current offer's notice event and URLs have been sent; reset only when a
     * different offer is set.
     */
    private var hasTrackClick = false

    /**
     * Sends the notice event, then parses noticeUrl as a JSON array string and hits each entry
     * with UrlTracker; for example, an array of two URLs gives two track calls.
     */
    private fun reportNoticeTrack(offer: OfferNativeIcon) {
        try {
            if (!hasTrackClick) {
                val trackCount = OfferRepository.getRequestTimes(offer.unitId)
                val params = mutableMapOf<String, Any?>()
                params["jump_url"] = offer.clickUrl
                params["open_type"] = offer.openType

                EventAgent.trackEventWithParams("rx_native_icon_notice", offer.unitId , "" , offer.offerId, requestId, trackCount, params)

                // A JSONException here or in the loop is swallowed before the flag is set, so URLs
                // already hit stay hit, and the next call sends the event and the URLs again.
                val jsonArray = JSONArray(offer.noticeUrl)
                for (i in 0 until jsonArray.length()) {
                    val url = jsonArray.getString(i)
                    RXLogUtil.d("on track click $url")
                    UrlTracker.track(url)
                }
                // Set only after the loop finishes, so a repeat call skips both the event and the
                // URLs.
                hasTrackClick = true
            }
        } catch (_: JSONException) {
        }
    }

    fun setListener(pListener: RXNativeIconEventListener) {
        this.mListener = pListener
    }

    override fun onAdShowFailure(adInfo: RXAdInfo, adError: RXError) {
        val trackCount = OfferRepository.getRequestTimes(mNativeIconInfo.unitId)
        val params = mutableMapOf<String, Any?>()
        params["reason"] = adError.toString()

        EventAgent.trackEventWithParams("rx_native_icon_click_to_show_failure", mNativeIconInfo.unitId , "" , mNativeIconInfo.offerId, requestId, trackCount, params)

        // The delete result is only logged; the listener is notified whatever it returns.
        val deleteResult = NativeIconRepository.deleteNativeIcon(mNativeIconInfo.offerId, mNativeIconInfo.unitId)
        Log.i("Roulax_SDK", "native icon delete result $deleteResult")
        this.mListener?.onAdShowFailure(adInfo, adError)
    }

    override fun onAdShowSuccess(adInfo: RXAdInfo) {
        EventAgent.trackEventWithParams("rx_native_icon_click_to_show_success", mNativeIconInfo.unitId , "" , mNativeIconInfo.offerId, requestId, OfferRepository.getRequestTimes(mNativeIconInfo.unitId))
        val deleteResult = NativeIconRepository.deleteNativeIcon(mNativeIconInfo.offerId, mNativeIconInfo.unitId)
        Log.i("Roulax_SDK", "native icon delete result $deleteResult")
        this.mListener?.onAdShowSuccess(adInfo)
    }

    /**
     * The four jump callbacks only track events and never reach mListener; a null clickInfo or
     * clickResult records null for unique_id or reason.
     */
    override fun onClickJumpFailure(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) {
        RXLogUtil.d("click onClickJumpFailure")
        val trackCount = OfferRepository.getRequestTimes(mNativeIconInfo.unitId)
        val params = mutableMapOf<String, Any?>()

        params["jump_url"] = mNativeIconInfo.clickUrl
        params["open_type"] = mNativeIconInfo.openType
        params["unique_id"] = clickInfo?.adInfo?.uniqueId
        params["reason"] = clickResult?.errorMessage

        EventAgent.trackEventWithParams("rx_native_icon_jump_failure", mNativeIconInfo.unitId , "" , mNativeIconInfo.offerId, requestId, trackCount, params)
    }

    override fun onClickJumpSuccess(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) {
        RXLogUtil.d("click onClickJumpSuccess")
        val trackCount = OfferRepository.getRequestTimes(mNativeIconInfo.unitId)
        val params = mutableMapOf<String, Any?>()

        params["jump_url"] = mNativeIconInfo.clickUrl
        params["open_type"] = mNativeIconInfo.openType
        params["unique_id"] = clickInfo?.adInfo?.uniqueId

        EventAgent.trackEventWithParams("rx_native_icon_jump_success", mNativeIconInfo.unitId , "" , mNativeIconInfo.offerId, requestId, trackCount, params)
    }

    override fun onClosed(adInfo: RXAdInfo) {
        EventAgent.trackEvent("rx_native_icon_on_close", mNativeIconInfo.unitId , "" , mNativeIconInfo.offerId, requestId, OfferRepository.getRequestTimes(mNativeIconInfo.unitId), null)
        this.mListener?.onClosed(adInfo)
    }

    /**
     * The same parameters as the jump stage, under the event names for the target stage.
     */
    override fun onJump2TargetFailure(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) {
        RXLogUtil.d("click onJump2TargetFailure")
        val trackCount = OfferRepository.getRequestTimes(mNativeIconInfo.unitId)
        val params = mutableMapOf<String, Any?>()

        params["jump_url"] = mNativeIconInfo.clickUrl
        params["open_type"] = mNativeIconInfo.openType
        params["unique_id"] = clickInfo?.adInfo?.uniqueId
        params["reason"] = clickResult?.errorMessage

        EventAgent.trackEventWithParams("rx_native_icon_jump_target_failure", mNativeIconInfo.unitId , "" , mNativeIconInfo.offerId, requestId, trackCount, params)
    }

    override fun onJump2TargetSuccess(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?) {
        RXLogUtil.d("click onJump2TargetSuccess")

        val trackCount = OfferRepository.getRequestTimes(mNativeIconInfo.unitId)
        val params = mutableMapOf<String, Any?>()

        params["jump_url"] = mNativeIconInfo.clickUrl
        params["open_type"] = mNativeIconInfo.openType
        params["unique_id"] = clickInfo?.adInfo?.uniqueId

        EventAgent.trackEventWithParams("rx_native_icon_jump_target_success", mNativeIconInfo.unitId , "" , mNativeIconInfo.offerId, requestId, trackCount, params)
    }

    override fun onRefresh(adInfo: RXAdInfo, imgUrl: String) {
        EventAgent.trackEvent("rx_native_icon_on_refresh", mNativeIconInfo.unitId , "" , mNativeIconInfo.offerId, requestId, OfferRepository.getRequestTimes(mNativeIconInfo.unitId), null)
        this.mListener?.onRefresh(adInfo, imgUrl)
    }

    override fun onRewarded(adInfo: RXAdInfo) {
        EventAgent.trackEvent("rx_native_icon_on_reward", mNativeIconInfo.unitId , "" , mNativeIconInfo.offerId, requestId, OfferRepository.getRequestTimes(mNativeIconInfo.unitId), null)
        this.mListener?.onRewarded(adInfo)
    }

    /**
     * Nothing is tracked when a click starts.
     */
    override fun onStart(clickInfo: ClickInfo?) {
        // No-op
    }

    /**
     * The comparison uses equals, so an offer equal to the current one keeps the flag and its
     * notice is not sent again.
     */
    fun setNativeIconInfo(pNativeIconInfo: OfferNativeIcon) {
        if (pNativeIconInfo != mNativeIconInfo) {
            hasTrackClick = false
        }
        this.mNativeIconInfo = pNativeIconInfo
    }

    /**
     * Call on each click: the notice goes out once per offer, but click_to_show is tracked on
     * every call, so two clicks on one offer with a valid noticeUrl give one notice and two
     * click_to_show events.
     */
    fun reportClickToShow() {
        reportNoticeTrack(mNativeIconInfo)
        EventAgent.trackEvent("rx_native_icon_click_to_show", mNativeIconInfo.unitId , "" , mNativeIconInfo.offerId, requestId, OfferRepository.getRequestTimes(mNativeIconInfo.unitId), null)
    }
}
