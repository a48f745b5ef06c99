package com.alrebex.interstitial

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.repository.InterstitialRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.interstitial.RXInterstitialEventListener
import com.alrebex.playercommon.business.InterstitialCallback

/** Passes the player's events of one interstitial to the host's listener. */
class InterstitialListenerWrapper(private val adInfo: RXAdInfo) : InterstitialCallback() {

    /**
     * Null until set, so events before setEventListener reach no one.
     */
    private var listener: RXInterstitialEventListener? = null

    /**
     * Always true, so BaseVideoActivity plays through this callback instead of failing.
     */
    override fun isValid() = true

    fun setEventListener(listener: RXInterstitialEventListener) {
        this.listener = listener
    }

    override fun onReady(offer: OfferVideo?) {
        listener?.onAdReady(adInfo)
    }

    /** A shown offer leaves the cache, so the next load fetches a new one. */
    override fun onShow(offer: OfferVideo?) {
        // super pings the impression URLs before the host hears of the show.
        super.onShow(offer)
        listener?.onAdShow(adInfo)
        InterstitialRepository.removeVideoCache(offer)
    }

    override fun onClick(offer: OfferVideo?, callback: () -> Unit) {
        // super does nothing for a null offer, yet the host is still told of the click.
        super.onClick(offer, callback)
        listener?.onAdClick(adInfo)
    }

    override fun onClose(offer: OfferVideo?) {
        listener?.onAdClose(adInfo)
    }

    override fun onShowFail(offer: OfferVideo?, error: RXError) {
        listener?.onAdShowFailure(adInfo, error)
    }
}
