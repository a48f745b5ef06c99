package com.alrebex.nativead

import android.content.Context
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.repository.NativeRepository
import com.alrebex.core.OfferLoader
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
) : OfferLoader(unitId, bidFloor, listener) {

    private var requestNum = 1

    /**
     * A count of zero or below becomes 1.
     */
    fun setRequestNum(num: Int): NativeAdLoader = apply { requestNum = num.coerceAtLeast(1) }

    override fun getAdType() = 5

    override fun loadCached(): Boolean {
        val cached = NativeRepository.getNativeByUnitId(unitId).orEmpty()
            .filter { it.isParamsValid() && it.isCacheValid(unitSetting.adCacheTime) }
        // There is no partial cache hit: fewer usable cached offers than requestNum means a fresh
        // request.
        if (cached.size < requestNum) return false
        onOffers(cached)
        return true
    }

    override fun onResponseParsed(what: String, json: String) {
        val array = JSONArray(json)
        val offers = (0 until array.length()).map { i ->
            OfferNative("${unitId}_${System.currentTimeMillis()}_$i").apply {
                fromJson(array.getJSONObject(i))
                this.unitId = this@NativeAdLoader.unitId
            }
        }.filter { it.isParamsValid() }
        // Any single usable offer is enough, even when fewer than requestNum came back.
        if (offers.isEmpty()) return onRequestError(what, RXError.AD_ERROR_OFFER)
        // Every usable offer is cached, including those beyond requestNum.
        offers.forEach { NativeRepository.saveNative(it) }
        onOffers(offers)
    }

    private fun onOffers(offers: List<OfferNative>) {
        loadStatus = 1
        // The price comes from the first offer only; offers is never empty here.
        applyPrice(adInfo, offers[0])
        // The cache may hold more than requestNum; only that many go out.
        listener.success(adInfo, offers.take(requestNum))
    }
}
