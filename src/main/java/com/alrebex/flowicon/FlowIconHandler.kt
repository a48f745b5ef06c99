/*
 * Relays flow-icon lifecycle callbacks to an optional outer RXFlowIconEventListener while driving
 * a half-hidden engine and a refresh engine and reporting analytics. Lifecycle callbacks forward
 * to eventListener first. Show, creation, click and dismiss callbacks then start or stop the
 * engines, and every callback except onRewarded sends an EventAgent event tagged with unit id,
 * templateId, offer id, requestId and OfferRepository's request count. Touch and visibility
 * callbacks also steer the half-hidden engine. The engines and template id come from setters after
 * construction. onDismiss releases and nulls both engines, so later callbacks leave them untouched
 * unless new ones are set.
 */
package com.alrebex.flowicon

import android.view.MotionEvent
import android.view.View
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.click2.ClickHandler
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickJumpListener
import com.alrebex.click2.listener.JsInterfaceListener
import com.alrebex.flowicon.engine.HalfHiddenEngine
import com.alrebex.flowicon.engine.RefreshEngine
import com.alrebex.flowicon.manager.internal.FlowIconTouchListener
import com.alrebex.flowicon.manager.internal.FlowIconVisibilityListener
import com.alrebex.out.RXAdInfo
import com.alrebex.out.flowicon.RXFlowIconEventListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.EventAgent
import com.alrebex.utils.UrlTracker
import org.json.JSONArray
import org.json.JSONException

/**
 * offerFlowIcon must be non-null before onClick, onCreated or onBecomeVisible run, since they
 * dereference it with !! and throw NullPointerException otherwise.
 */
class FlowIconHandler(
    var requestId: String? = null,
    var offerFlowIcon: OfferFlowIcon? = null,
    var eventListener: RXFlowIconEventListener? = null
) : RXFlowIconEventListener, FlowIconTouchListener, FlowIconVisibilityListener {

    /**
     * Started on creation, show, click, drag end and visibility callbacks; stopped while dragging,
     * on hide and on dismiss.
     */
    private var halfHiddenEngine: HalfHiddenEngine? = null
    /**
     * Started only in onBecomeVisible; a click jump schedules a refresh on it.
     */
    private var refreshEngine: RefreshEngine? = null
    /**
     * True between onDragStart and onDragEnd, so a second drag start before the end does not stop
     * the engine again.
     */
    private var isDrag: Boolean = false
    /**
     * Stays "0" until setTemplateId is called, and is sent with every analytics event.
     */
    private var templateId: String = "0"

    fun setHalfHiddenEngine(halfHiddenEngine: HalfHiddenEngine) {
        this.halfHiddenEngine = halfHiddenEngine
    }

    fun setRefreshEngine(engine: RefreshEngine) {
        this.refreshEngine = engine
    }

    fun setTemplateId(tempId: String) {
        templateId = tempId
    }

    /**
     * The statements after handleClick run as soon as that call returns, without waiting for any
     * jump callback: forward, restart the half-hidden engine, ping click URLs, then log
     * rx_flow_click_cb.
     */
    override fun onClick(adInfo: RXAdInfo) {
        ClickHandler(offerFlowIcon?.unitId!!).handleClick(offerFlowIcon!!, object : ClickJumpListener {
            override fun onStart(clickInfo: ClickInfo?) {
                RXLogUtil.d("click onStart")
            }

            override fun onClickJumpSuccess(
                clickInfo: ClickInfo?,
                clickResult: ClickInfo.ClickResult?
            ) {
                RXLogUtil.d("click onClickJumpSuccess")
                // Success and failure both schedule a refresh after 500 ms, so the icon refreshes
                // whichever way the jump ends.
                refreshEngine?.scheduleRefresh(500L)
            }

            override fun onClickJumpFailure(
                clickInfo: ClickInfo?,
                clickResult: ClickInfo.ClickResult?
            ) {
                RXLogUtil.d("click onClickJumpFailure")
                refreshEngine?.scheduleRefresh(500L)
            }

            override fun onJump2TargetSuccess(
                clickInfo: ClickInfo?,
                clickResult: ClickInfo.ClickResult?
            ) {
                // Target-jump outcomes are only logged; refreshing hangs on the click-jump
                // callbacks above.
                RXLogUtil.d("click onJump2TargetSuccess")
            }

            override fun onJump2TargetFailure(
                clickInfo: ClickInfo?,
                clickResult: ClickInfo.ClickResult?
            ) {
                RXLogUtil.d("click onJump2TargetFailure")
            }
        }, object : JsInterfaceListener {
            override fun onProgress(progress: Int) {

            }

            override fun onH5PageLoadStart() {
            }

            // Of the JS callbacks, only this one acts: it routes the reward through this handler
            // using the adInfo captured by onClick.
            override fun onRewarded() {
                this@FlowIconHandler.onRewarded(adInfo)
            }

            override fun onH5PageLoadFailed(errorMessage: String?) {
            }

            override fun onH5PageLoadSuccess() {
            }

            override fun onClickInteractive() {
            }

            override fun onInteractiveShowSuccess() {
            }

            override fun onInteractiveShowFailed(errorMessage: String?) {
            }

            override fun onJump2OutSideBrowser(
                pageIndexId: String?,
                packageName: String?,
                jumpUrl: String?,
                jumpType: Int
            ) {
            }

            override fun onAdSelected(
                pageIndexId: String?,
                packageName: String?,
                jumpUrl: String?,
                jumpType: Int,
                pDpUrl: String,
                pOfferId: String,
                pIconUrl: String
            ) {
            }

            override fun onAdSelectShowSuccess(selectPosition: Int) {
            }

            override fun onAdClosed() {
            }

        })

        eventListener?.onClick(adInfo)
        halfHiddenEngine?.start()
        trackClicks(offerFlowIcon!!)
        // 上报
        EventAgent.trackEvent(
            "rx_flow_click_cb",
            offerFlowIcon?.unitId,
            templateId,
            offerFlowIcon?.offerId,
            requestId,
            OfferRepository.getRequestTimes(adInfo.unitId),
            null
        )
    }

    /**
     * The error's toString becomes the "reason" parameter; neither engine is touched.
     */
    override fun onCreateError(adInfo: RXAdInfo, error: RXError) {
        eventListener?.onCreateError(adInfo, error)
        var params = mutableMapOf<String, String>()
        params["reason"] = error.toString()
        EventAgent.trackEventWithParams(
            "rx_flow_created_error",
            offerFlowIcon?.unitId,
            templateId,
            offerFlowIcon?.offerId,
            requestId,
            OfferRepository.getRequestTimes(adInfo.unitId),
            params
        )
    }

    override fun onCreated(adInfo: RXAdInfo) {
        eventListener?.onCreated(adInfo)
        halfHiddenEngine?.start()
        // Impression URLs fire here and again in every onBecomeVisible, so each time the icon
        // becomes visible counts another impression.
        trackImpressions(offerFlowIcon!!)
        // 上报
        EventAgent.trackEvent(
            "rx_flow_created_cb",
            offerFlowIcon?.unitId,
            templateId,
            offerFlowIcon?.offerId,
            requestId,
            OfferRepository.getRequestTimes(adInfo.unitId)
        )
    }

    override fun onDismiss(adInfo: RXAdInfo) {
        eventListener?.onDismiss(adInfo)
        // Each engine is stopped before release; nulling the fields turns every later ?. call on
        // them into a no-op.
        halfHiddenEngine?.stop()
        halfHiddenEngine?.release()
        halfHiddenEngine = null
        refreshEngine?.stop()
        refreshEngine?.release()
        refreshEngine = null
        // 上报
        EventAgent.trackEvent(
            "rx_flow_dismiss_cb",
            offerFlowIcon?.unitId,
            templateId,
            offerFlowIcon?.offerId,
            requestId,
            OfferRepository.getRequestTimes(adInfo.unitId),
            null
        )
    }

    override fun onHide(adInfo: RXAdInfo) {
        eventListener?.onHide(adInfo)
        // Only stops the half-hidden engine; neither engine is released, so onShow or
        // onBecomeVisible can start it again.
        halfHiddenEngine?.stop()
        // 上报
        EventAgent.trackEvent(
            "rx_flow_hide_cb",
            offerFlowIcon?.unitId,
            templateId,
            offerFlowIcon?.offerId,
            requestId,
            OfferRepository.getRequestTimes(adInfo.unitId),
            null
        )
    }

    /**
     * Forwarded only; no analytics event is sent for a reward.
     */
    override fun onRewarded(adInfo: RXAdInfo) {
        eventListener?.onRewarded(adInfo)
    }

    override fun onShow(adInfo: RXAdInfo) {
        eventListener?.onShow(adInfo)
        halfHiddenEngine?.start()
        // 上报
        EventAgent.trackEvent(
            "rx_flow_show_cb",
            offerFlowIcon?.unitId,
            templateId,
            offerFlowIcon?.offerId,
            requestId,
            OfferRepository.getRequestTimes(adInfo.unitId),
            null
        )
    }

    override fun onShowFailure(adInfo: RXAdInfo, error: RXError) {
        eventListener?.onShowFailure(adInfo, error)
        val params = mutableMapOf<String, String>()
        params["reason"] = error.toString()
        EventAgent.trackEventWithParams(
            "rx_flow_show_failure",
            offerFlowIcon?.unitId,
            templateId,
            offerFlowIcon?.offerId,
            requestId,
            OfferRepository.getRequestTimes(adInfo.unitId),
            params
        )
    }

    /**
     * impressionUrl is parsed as a JSON array of URL strings, e.g. ["u1","u2"] gives two
     * UrlTracker.track calls. A JSONException is swallowed, so a string that does not parse tracks
     * nothing, and a failure at a later element keeps the URLs already sent.
     */
    private fun trackImpressions(offer: OfferFlowIcon) {
        try {
            val array = JSONArray(offer.impressionUrl)
            for (i in 0 until array.length()) {
                val url = array.getString(i)
                RXLogUtil.d("on track impress ${url}")
                UrlTracker.track(url)
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * Same parsing as trackImpressions, but over noticeUrl; only onClick calls it.
     */
    private fun trackClicks(offer: OfferFlowIcon) {
        try {
            val array = JSONArray(offer.noticeUrl)
            for (i in 0 until array.length()) {
                val url = array.getString(i)
                RXLogUtil.d("on track click ${url}")
                UrlTracker.track(url)
            }
        } catch (e: JSONException) {
        }
    }

    override fun onDragStart(view: View, event: MotionEvent) {
        // A repeated start before onDragEnd returns here without stopping the engine again.
        if (isDrag) return
        isDrag = true
        halfHiddenEngine?.stop()
    }

    override fun onDragEnd(view: View) {
        // Resets unconditionally, so an end without a matching start still restarts the engine.
        isDrag = false
        halfHiddenEngine?.start()
    }

    override fun onBecomeVisible() {
        // Reports a fresh RXAdInfo built from the unit id straight to the outer listener rather
        // than through this.onShow, so no rx_flow_show_cb event is sent here.
        eventListener?.onShow(RXAdInfo(offerFlowIcon!!.unitId))
        halfHiddenEngine?.start()
        // The only place the refresh engine is started.
        refreshEngine?.start()
        trackImpressions(offerFlowIcon!!)
    }

    override fun onVisibilityChanged(visibility: Int) {
        // The visibility value is not checked, so any change, including to a hidden state,
        // restarts the half-hidden engine.
        halfHiddenEngine?.start()
    }

}
