/*
 * Holds a flow-icon ad offer stored in the rx_offer_flowicon table. The companion build reads only
 * the first object of a JSON array string, fills the offer through the inherited fromJson and then
 * sets the unit id. It returns null on malformed JSON, an empty array or a missing icon, and that
 * icon is also the image offered for preloading.
 */
package com.alrebex.cache.database.entity

import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "rx_offer_flowicon")
class OfferFlowIcon : OfferBase() {

    /**
     * Key generated by the database on insert; the private setter keeps callers from changing it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0
        private set

    @ColumnInfo(name = "click_counts")
    var clickCounts = 0

    override fun parseJson(json: JSONObject) {
    }

    override fun getPreloadImageUrl(): String? {
        return if (!TextUtils.isEmpty(icon)) icon else null
    }

    companion object {

        fun build(pUnitId: String, json: String): OfferFlowIcon? {
            try {
                val jArray = JSONArray(json)
                if (jArray.length() > 0) {
                    val jItem = jArray.optJSONObject(0)
                    val flowIcon = OfferFlowIcon().apply {
                        fromJson(jItem)
                        // unitId is set after fromJson, so the req_times it appends for open types
                        // 0, 4 and 8 stays on the parsed click URL.
                        unitId = pUnitId
                        // Throwing here reuses the catch below, so a missing icon yields null just
                        // like malformed JSON does.
                        if (TextUtils.isEmpty(icon)) {
                            throw JSONException("Ad info app icon is empty.")
                        }
                    }
                    return flowIcon
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    }
}
