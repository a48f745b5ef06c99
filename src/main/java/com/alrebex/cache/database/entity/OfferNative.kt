/*
 * Caches a native ad offer keyed by a unique id in rx_offer_native, with checks for freshness and
 * for the image and click URL it needs.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import org.json.JSONObject

@Entity(tableName = "rx_offer_native")
class OfferNative(
    @ColumnInfo(name = "unique_id")
    val uniqueId: String
) : OfferBase() {

    override fun parseJson(json: JSONObject) {
    }

    fun isCacheValid(pCacheDuration: Long): Boolean {
        // The duration arrives in seconds and is scaled to milliseconds, so 300 becomes 300000 to
        // match currentTimeMillis.
        val cacheDuration = pCacheDuration * 1000
        return System.currentTimeMillis() - cacheTime < cacheDuration
    }

    fun isParamsValid(): Boolean {
        return image.isNotEmpty() && clickUrl.isNotEmpty()
    }
}
