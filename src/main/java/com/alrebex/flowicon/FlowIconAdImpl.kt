package com.alrebex.flowicon

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.flowicon.engine.HalfHiddenEngine
import com.alrebex.flowicon.engine.RefreshEngine
import com.alrebex.flowicon.manager.FlowIconManager
import com.alrebex.flowicon.manager.internal.FlowUnit
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.flowicon.FlowConfig
import com.alrebex.out.flowicon.RXFlowIconAd
import com.bumptech.glide.Glide

/**
 * A loaded flow icon. Its window's events go through a FlowIconHandler, which tells the host's
 * listener and runs the half-hide and refresh engines.
 */
internal class FlowIconAdImpl(private val requestId: String, private var offer: OfferFlowIcon) : RXFlowIconAd {

    /**
     * Created once per ad and kept across refreshes, since a refresh only swaps the offer and not
     * the window.
     */
    private val unit = FlowUnit(offer.unitId)
    private var handler: FlowIconHandler? = null
    private var iconView: ImageView? = null

    override fun createFlowIcon(activity: Activity, config: FlowConfig) {
        // 60 dp in pixels. For example, at density 3.0 this gives 180 px.
        val size = (ICON_SIZE_DP * activity.resources.displayMetrics.density).toInt()
        val view = ImageView(activity).also { iconView = it; it.layoutParams = FrameLayout.LayoutParams(size, size) }
        Glide.with(activity).load(offer.icon).into(view)
        // Kept in a field so a refresh can swap its offer and a dismiss can reach it.
        val handler = FlowIconHandler(requestId, offer, config.flowEventListener).also { handler = it }
        handler.setHalfHiddenEngine(HalfHiddenEngine(offer.unitId, view))
        handler.setRefreshEngine(RefreshEngine(offer.unitId) { refresh() })
        // The host's placement settings are copied into a config whose event listener is the
        // handler, so window events pass through the handler first.
        val flowConfig = FlowConfig(handler).apply {
            immersionStatusBar = config.immersionStatusBar
            percentLocation = config.percentLocation
            customAbsoluteLocation = config.customAbsoluteLocation
            absoluteLocation = config.absoluteLocation
        }
        FlowIconManager.createFlow(activity, offer.unitId, view, flowConfig, unit)
    }

    /** Loads the unit's next offer and shows its icon in place of this one. */
    private fun refresh() {
        // Refreshes bid with a floor of 0.0. A failed refresh keeps the current offer and icon.
        FlowIconAdRequest(offer.unitId, 0.0, object : RXSdkAd.RXFlowIconAdListener {
            override fun success(adInfo: RXAdInfo, flowIconAd: RXFlowIconAd) {
                // The cast holds because FlowIconAdRequest always reports success with a
                // FlowIconAdImpl.
                offer = (flowIconAd as FlowIconAdImpl).offer
                handler?.offerFlowIcon = offer
                iconView?.let { Glide.with(it).load(offer.icon).into(it) }
            }

            override fun failure(adInfo: RXAdInfo, error: RXError) {}
        }).load()
    }

    override fun showFlowIcon() = FlowIconManager.showFlow(unit)

    override fun hideFlowIcon() = FlowIconManager.hideFlow(unit)

    override fun dismissFlowIcon() {
        FlowIconManager.removeFlow(unit)
        // The unit is marked closed after its window is removed, and the handler is told last.
        unit.setClosed(true)
        handler?.onDismiss(RXAdInfo(offer.unitId))
    }

    private companion object {
        /** The icon's side: the flow window wraps it, so without a size it would measure 0x0. */
        const val ICON_SIZE_DP = 60
    }
}
