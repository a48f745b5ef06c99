package com.alrebex.nativead

import android.content.Context
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.repository.NativeRepository
import com.alrebex.core.BiddingAdUnit
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import org.json.JSONArray

/**
 * One native load of up to requestNum offers: enough usable cached ones, else a bid request
 * whose usable offers are cached and handed over.
 */
class NativeAdLoader(
    private val context: Context,
    private val unitId: String,
    bidFloor: Double,
    private val listener: RXSdkAd.RXNativeAdListener
) : BiddingAdUnit(unitId, bidFloor) {

    private val adInfo = RXAdInfo(unitId)
    private var requestNum = 1

    fun setRequestNum(num: Int): NativeAdLoader = apply { requestNum = num.coerceAtLeast(1) }

    override fun getAdType() = 5

    override fun load() {
        super.load()
        if (!RXSDK.isInitialized()) return listener.failure(adInfo, RXError.NOT_INITIALIZED)
        if (loadStatus == 3) return listener.failure(adInfo, RXError.AD_REQUESTING)
        loadStatus = 3
        val cached = NativeRepository.getNativeByUnitId(unitId).orEmpty()
            .filter { it.isParamsValid() && it.isCacheValid(unitSetting.adCacheTime) }
        if (cached.size >= requestNum) onOffers(cached) else requestFromServer()
    }

    override fun onResponseParsed(what: String, json: String) {
        val array = JSONArray(json)
        val offers = (0 until array.length()).map { i ->
            OfferNative("${unitId}_${System.currentTimeMillis()}_$i").apply {
                fromJson(array.getJSONObject(i))
                this.unitId = this@NativeAdLoader.unitId
            }
        }.filter { it.isParamsValid() }
        if (offers.isEmpty()) return onRequestError(what, RXError.AD_ERROR_OFFER)
        offers.forEach { NativeRepository.saveNative(it) }
        onOffers(offers)
    }

    override fun onRequestError(what: String, error: RXError) {
        loadStatus = 2
        listener.failure(adInfo, error)
    }

    private fun onOffers(offers: List<OfferNative>) {
        loadStatus = 1
        applyPrice(adInfo, offers[0])
        listener.success(adInfo, offers.take(requestNum))
    }
}
