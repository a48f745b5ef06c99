/*
 * Holds a splash ad offer stored in the rx_offer_splash table. The companion build follows the
 * same path as the flow icon: it takes the first object of a JSON array string, fills it through
 * fromJson and sets the unit id. It requires a non-empty image instead of an icon, and
 * getPreloadImageUrl returns that image.
 */
package com.alrebex.cache.database.entity

import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "rx_offer_splash")
class OfferSplash : OfferBase() {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0
        private set

    override fun parseJson(json: JSONObject) {
    }

    override fun getPreloadImageUrl(): String? {
        return if (!TextUtils.isEmpty(image)) image else null
    }

    companion object {

        fun build(pUnitId: String, json: String): OfferSplash? {
            try {
                val jArray = JSONArray(json)
                if (jArray.length() > 0) {
                    val jItem = jArray.optJSONObject(0)
                    val splash = OfferSplash().apply {
                        fromJson(jItem)
                        unitId = pUnitId
                        if (TextUtils.isEmpty(image)) {
                            throw JSONException("Ad info image list is empty.")
                        }
                    }
                    return splash
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    }
}
