package com.alrebex.core

import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd

/**
 * The load steps that the banner, native, interstitial and flow icon loads share: refused before
 * init and while the unit is loading; else a usable cached offer, or a bid request. A failure
 * ends the load.
 */
abstract class OfferLoader(
    unitId: String,
    bidFloor: Double,
    private val listener: RXSdkAd.RXAdListener
) : BiddingAdUnit(unitId, bidFloor) {

    protected val adInfo = RXAdInfo(unitId)

    /** Serves a usable cached offer and returns true, or returns false to bid for one. */
    protected abstract fun loadCached(): Boolean

    override fun load() {
        // This runs before the checks, so even a refused load goes through the base class's load.
        super.load()
        if (!RXSDK.isInitialized()) return listener.failure(adInfo, RXError.NOT_INITIALIZED)
        // Status 3 marks a load in flight. A second load during it fails and leaves the first one
        // running.
        if (loadStatus == 3) return listener.failure(adInfo, RXError.AD_REQUESTING)
        loadStatus = 3
        if (!loadCached()) requestFromServer()
    }

    override fun onRequestError(what: String, error: RXError) {
        // Status 2 after an error lets the next load start again.
        loadStatus = 2
        listener.failure(adInfo, error)
    }
}
