/*
 * Banner offer row that adds an ad markup string and checks its own freshness and completeness.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity

import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "rx_offer_banner")
data class OfferBanner(@ColumnInfo(name = "adm") var adm: String = "") : OfferBase() {

    fun isCacheValid(cacheDuration: Long): Boolean {
        // Duration is in seconds and cacheTime in milliseconds, so 60 stays valid until 60000 ms
        // after fromJson.
        return System.currentTimeMillis() - cacheTime < cacheDuration * 1000
    }

    fun isParamsValid(): Boolean {
        // Markup alone suffices; otherwise id, image and click URL are all required.
        return adm.isNotEmpty() || (offerId.isNotEmpty() && image.isNotEmpty() && clickUrl.isNotEmpty())
    }

    override fun parseJson(json: JSONObject) {
        try {
            adm = json.getString("adm")
        } catch (_: JSONException) {
        }
    }
}
