package com.alrebex.out

import com.alrebex.cache.database.entity.OfferBase
import org.json.JSONObject

/** What a callback tells of its ad: the unit id and, once an offer is loaded, its price. */
class RXAdInfo(val unitId: String) {

    /**
     * 0.0 until applyPrice takes an offer's price.
     */
    var price: Double = 0.0

    /** The info as JSON, for hosts that take callbacks as strings. */
    val adInfoString: String
        get() = JSONObject().put("unit_id", unitId).put("price", price).toString()

    fun applyPrice(offer: OfferBase) {
        price = offer.price
    }

    override fun toString(): String = "RXAdInfo(unitId=$unitId, price=$price)"
}
