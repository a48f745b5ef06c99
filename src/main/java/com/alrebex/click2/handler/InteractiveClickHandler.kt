/*
 * Opens an interactive ad for a click and relays the interactive ad manager's events to the JS
 * interface listener. performAdClick starts the ad and reports completion through doComplete. For
 * offer type 1 that report comes from the H5 page load callbacks; for any other type it comes
 * right after the show call. When the page reports a selected offer, the handler builds a
 * ClickInfo from the selection data and passes it to a new AdSelectionLoader. It then forwards the
 * same event to the JS listener.
 */
package com.alrebex.click2.handler

import android.content.Context
import com.alrebex.bean.AdInfo
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickJumpListener
import com.alrebex.click2.listener.JsInterfaceListener
import com.alrebex.core.interactivead.InteractiveAdManager
import com.alrebex.core.interactivead.listener.InteractiveAdListener
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * unitId and both listeners go to the base class, and this class also keeps its own copies to use
 * when showing the ad and loading selections.
 */
class InteractiveClickHandler(
    private val unitId: String,
    private val clickJumpListener: ClickJumpListener?,
    private val jsInterfaceListener: JsInterfaceListener?
) : BaseClickHandler(unitId, clickJumpListener, jsInterfaceListener) {

    /**
     * Reports true at once without reading its arguments or needToJump; the ad is opened only by
     * performAdClick.
     */
    override fun handleClick(clickInfo: ClickInfo, clickResult: ClickInfo.ClickResult, needToJump: Boolean,
                             doComplete: (result: Boolean) -> Unit) {
        doComplete(true)
    }

    override fun performAdClick(
        clickInfo: ClickInfo, clickResult: ClickInfo.ClickResult,
        doComplete: (result: Boolean) -> Unit
    ) {
        // The listener object is built for each call and captures this clickInfo and doComplete,
        // so every later callback refers to this click.
        InteractiveAdManager.show(clickInfo.getApplicationContext(), unitId, clickResult.targetUrl,
            object : InteractiveAdListener {
                // For offer type 1, reports failure to the completion callback before notifying the JS
                // listener.
                override fun onH5PageLoadFailed(errorMessage: String?) {
                    if (clickInfo.getAdInfo()?.getOfferType() == 1) doComplete(false)
                    jsInterfaceListener?.onH5PageLoadFailed(errorMessage)
                }

                override fun onAdSelectShowSuccess(selectPosition: Int) {
                    jsInterfaceListener?.onAdSelectShowSuccess(selectPosition)
                }

                override fun onAdClosed() {
                    jsInterfaceListener?.onAdClosed()
                }

                override fun onH5PageLoadStart() {
                    jsInterfaceListener?.onH5PageLoadStart()
                }

                override fun onInteractiveShowFailed(errorMessage: String?) {
                    jsInterfaceListener?.onInteractiveShowFailed(errorMessage)
                }

                override fun onInteractiveShowSuccess() {
                    jsInterfaceListener?.onInteractiveShowSuccess()
                }

                override fun onRewarded() {
                    jsInterfaceListener?.onRewarded()
                }

                // The three WebView-level callbacks are dropped. Only the H5 page events and ad
                // events reach the JS listener.
                override fun onWebViewLoadedFailure(loadUrl: String?, errorCode: Int, description: String?) {
                }

                override fun onWebViewLoadedSuccess(targetUrl: String?) {

                }

                override fun onWebViewStart() {

                }

                override fun onClickInteractive() {
                    jsInterfaceListener?.onClickInteractive()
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
                    // Logs every selection field, nulls included, before anything acts on them.
                    RXLogUtil.d("onAdSelected: $pageIndexId, $packageName, $jumpUrl, $jumpType, $pDpUrl, $pOfferId, $pIconUrl")
                    // A null page index, package name or jump URL becomes an empty string, because
                    // loadAdSelection takes only non-null strings. The selection is loaded before
                    // the JS listener hears of it.
                    loadAdSelection(clickInfo,
                        pageIndexId ?: "",
                        packageName ?: "",
                        jumpUrl ?: "",
                        jumpType,
                        pDpUrl,
                        pOfferId,
                        pIconUrl)
                    // The JS listener gets the values as received, so it can still see nulls that
                    // were emptied for the loader.
                    jsInterfaceListener?.onAdSelected(pageIndexId, packageName, jumpUrl, jumpType,
                        pDpUrl, pOfferId, pIconUrl)
                }

                override fun onJump2OutSideBrowser(
                    pageIndexId: String?,
                    packageName: String?,
                    jumpUrl: String?,
                    jumpType: Int
                ) {
                    jsInterfaceListener?.onJump2OutSideBrowser(pageIndexId, packageName, jumpUrl,
                        jumpType)
                }

                override fun onProgress(progress: Int) {
                    jsInterfaceListener?.onProgress(progress)
                }

                // For offer type 1, reports success to the completion callback before notifying the JS
                // listener.
                override fun onH5PageLoadSuccess() {
                    if (clickInfo.getAdInfo()?.getOfferType() == 1) doComplete(true)
                    jsInterfaceListener?.onH5PageLoadSuccess()
                }
            })
        // The click must carry ad info, because a null here throws, and by this point show has
        // already been called. The callbacks above read the offer type with a safe call instead.
        val adInfo = clickInfo.getAdInfo()!!
        // For offer type 1, completion waits for the H5 page callbacks (load success reports true,
        // load failure reports false); any other offer type completes with true right after the
        // show call, and those callbacks leave it alone.
        if (adInfo.getOfferType() != 1) {
            doComplete(true)
        }
    }

    /**
     * Hands the chosen offer to a new AdSelectionLoader with null listeners, so the loader's own
     * results don't reach this handler's jump or JS listeners.
     */
    private fun loadAdSelection(clickInfo: ClickInfo,
                                pageIndexId: String,
                                packageName: String,
                                jumpUrl: String,
                                jumpType: Int,
                                pDpUrl: String,
                                pOfferId: String,
                                pIconUrl: String
    ) {
        // jumpType is set on the loader before select is called with the built click info.
        AdSelectionLoader(unitId, null, null)
            .setJumpType(jumpType)
            .select(object : ClickInfo {
                // A fresh ad info describing the selected offer on every call
                override fun getAdInfo(): AdInfo {
                    return object : AdInfo {
                        override fun getPackageName(): String {
                            return packageName
                        }

                        override fun getClickJumpType(): Int {
                            return jumpType
                        }

                        override fun getClickJumpUrl(): String {
                            return jumpUrl
                        }

                        override fun getOfferType(): Int {
                            // Read live from the original click each time it is called; it throws
                            // if that click has lost its ad info.
                            return clickInfo.getAdInfo()!!.getOfferType()
                        }

                        override fun getOfferId(): String {
                            return pOfferId
                        }

                        override fun getUniqueId(): String {
                            // Built fresh on each call, so with unitId "u1" and a clock of 1000 it
                            // gives "u1_1000", and a later read can give a different id.
                            return "${unitId}_${System.currentTimeMillis()}"
                        }

                        override fun isWebviewSpider(): Boolean {
                            // Always false for a selected offer.
                            return false
                        }
                    }
                }

                // Context, other content and user agent all come from the original click, so the
                // selection loads under the same context as the ad that produced it.
                override fun getApplicationContext(): Context? {
                    return clickInfo.getApplicationContext()
                }

                override fun getOtherContent(): String? {
                    return clickInfo.getOtherContent()
                }

                override fun getUa(): String? {
                    return clickInfo.getUa()
                }
            }, true)
    }
}
