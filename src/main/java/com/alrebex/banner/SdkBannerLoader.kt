package com.alrebex.banner

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.alrebex.RXError
import com.alrebex.adlibrary.web.WebViewPool
import com.alrebex.cache.database.entity.OfferBanner
import com.alrebex.cache.database.repository.BannerRepository
import com.alrebex.click2.ClickHandler
import com.alrebex.core.OfferLoader
import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.utils.UrlTracker
import com.bumptech.glide.Glide
import org.json.JSONArray

class SdkBannerLoader : RXSdkAdWrapper() {

    /** Loads on a worker thread; the listener hears later, on the main thread for a success. */
    override fun loadBanner(context: Context, unitId: String, bidFloor: Double, adListener: RXSdkAd.RXBannerAdListener) {
        ThreadUtils.execute { BannerLoader(context, unitId, bidFloor, adListener).load() }
    }

    /**
     * With no floor given, the floor is 0.0.
     */
    override fun loadBanner(context: Context, unitId: String, adListener: RXSdkAd.RXBannerAdListener) =
        loadBanner(context, unitId, 0.0, adListener)
}

/**
 * One banner load: a usable banner cached within the unit's cache time, else a bid request. The
 * view shows the offer's markup in a pooled WebView, or its image, which clicks the ad.
 */
internal class BannerLoader(
    private val context: Context,
    private val unitId: String,
    bidFloor: Double,
    private val listener: RXSdkAd.RXBannerAdListener
) : OfferLoader(unitId, bidFloor, listener) {

    override fun getAdType() = 2

    /**
     * A cached banner counts only if its params are valid and it is within the unit's adCacheTime
     * (seconds, 1800 by default). false falls through to a request.
     */
    override fun loadCached(): Boolean {
        val cached = BannerRepository.getBannerByUnitId(unitId)
            ?.takeIf { it.isParamsValid() && it.isCacheValid(unitSetting.adCacheTime) } ?: return false
        onOffer(cached)
        return true
    }

    override fun onResponseParsed(what: String, json: String) {
        // Only the first element of the response array is used, and malformed JSON throws from
        // here.
        val offer = OfferBanner().apply { fromJson(JSONArray(json).getJSONObject(0)) }
        offer.unitId = unitId
        // An invalid offer is neither cached nor shown.
        if (!offer.isParamsValid()) return onRequestError(what, RXError.AD_ERROR_OFFER)
        // Cached before it is shown, so a later load within the cache time can skip the request.
        BannerRepository.saveBanner(offer)
        onOffer(offer)
    }

    private fun onOffer(offer: OfferBanner) {
        loadStatus = 1
        applyPrice(adInfo, offer)
        // Views are created on the main thread, as Android requires.
        ThreadUtils.runOnUiThread {
            val view: View = if (offer.adm.isNotEmpty()) {
                WebViewPool.obtainHtmlView(offer.adm)
            } else {
                ImageView(context).also {
                    Glide.with(context).load(offer.image).into(it)
                    // The notice URLs fire on every tap, before the click is handled with no jump
                    // listener.
                    it.setOnClickListener { _ ->
                        UrlTracker.trackAll(offer.noticeUrl)
                        ClickHandler(unitId).doClick(offer, null)
                    }
                }
            }
            // Impressions fire when the view is handed to the listener, not when it is drawn.
            UrlTracker.trackAll(offer.impressionUrl)
            listener.success(adInfo, view)
        }
    }
}
