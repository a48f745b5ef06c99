/*
 * Relays playback events of a rewarded video to an optional RXRewardVideoEventListener, always
 * passing the RXAdInfo given at construction. Each relay runs after the superclass handler, except
 * onRewarded, which has no super call. The offer is dropped from the reward-video cache once it
 * shows or fails to show. The close-dialog steps are only reported through sendEvent and are never
 * passed to the listener.
 */
package com.alrebex.reward

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.repository.RewardVideoRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.reward.RXRewardVideoEventListener
import com.alrebex.playercommon.business.InterstitialCallback

class RewardVideoCallback(
    private val adInfo: RXAdInfo
) : InterstitialCallback() {

    override fun isValid() = true

    private var listener: RXRewardVideoEventListener? = null

    fun setListener(listener: RXRewardVideoEventListener) {
        this.listener = listener
    }

    override fun onShow(offer: OfferVideo?) {
        super.onShow(offer)
        listener?.onAdShow(adInfo)
        // Runs after the listener is told, and unlike onShowFail it passes the offer on even when
        // it is null.
        RewardVideoRepository.removeRewardVideoCache(offer)
    }

    fun showCloseDialog(offer: OfferVideo?) {
        sendEvent("rx_rv_close_dialog", offer)
    }

    fun onCloseCancel(offer: OfferVideo?) {
        sendEvent("rx_rv_close_cancle", offer)
    }

    fun onCloseConfirm(offer: OfferVideo?) {
        sendEvent("rx_rv_close_confirm", offer)
    }

    override fun onClick(offer: OfferVideo?, callback: () -> Unit) {
        super.onClick(offer, callback)
        listener?.onAdClick(adInfo)
    }

    override fun onClose(offer: OfferVideo?) {
        super.onClose(offer)
        listener?.onAdClose(adInfo)
    }

    override fun onRewarded() {
        listener?.onRewarded(adInfo)
    }

    override fun onShowFail(offer: OfferVideo?, error: RXError) {
        super.onShowFail(offer, error)
        listener?.onAdShowFail(adInfo, error)
        offer?.let { RewardVideoRepository.removeRewardVideoCache(it) }
    }
}
