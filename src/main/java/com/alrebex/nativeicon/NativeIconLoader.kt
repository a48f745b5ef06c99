/*
 * Reloads the given ad's unit through a load controller with a bid floor of 0.0, and reports each
 * successful load as a refresh carrying the new offer.
 */
package com.alrebex.nativeicon

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.nativeicon.RXNativeIconAd

class NativeIconLoader(
    ad: NativeIconAdImpl,
    listener: RefreshListener,
) {

    private var loadController = NativeIconLoadController(
        ad.getNativeIconInfo().unitId, 0.0,
        object : RXSdkAd.RXNativeIconAdListener {
            override fun success(adInfo: RXAdInfo, nativeIconAd: RXNativeIconAd) {
                // The cast holds because the controller always passes a NativeIconAdImpl to
                // success.
                listener.onRefresh((nativeIconAd as NativeIconAdImpl).getNativeIconInfo())
            }

            override fun failure(adInfo: RXAdInfo, error: RXError) {}
        })

    fun load() = loadController.load()

    interface RefreshListener {
        fun onRefresh(pNativeIconInfo: OfferNativeIcon)
    }
}
