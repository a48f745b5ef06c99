/*
 * Caches a native icon ad offer in rx_offer_native_icon, supplying the app context from
 * AppContextHolder and returning empty strings for other content and user agent.
 */
package com.alrebex.cache.database.entity

import android.content.Context
import app.device.AppContextHolder
import com.alrebex.rcommonlib.freeza.annotation.Entity
import org.json.JSONObject

@Entity(tableName = "rx_offer_native_icon")
class OfferNativeIcon : OfferBase() {

    override fun getApplicationContext(): Context {
        return AppContextHolder.getContext()
    }

    override fun parseJson(json: JSONObject) {
    }

    override fun getOtherContent(): String {
        return ""
    }

    override fun getUa(): String {
        return ""
    }

    fun isCacheValid(pCacheDuration: Long): Boolean {
        val cacheDuration = pCacheDuration * 1000
        // The comparison is strict, so an offer whose age exactly equals the duration already
        // counts as expired.
        return System.currentTimeMillis() - cacheTime < cacheDuration
    }

    fun isParamsValid(): Boolean {
        return offerId.isNotEmpty() && icon.isNotEmpty() && clickUrl.isNotEmpty()
    }
}
