/*
 * Requests bids for a unit from the ad server and turns the JSON reply into either ad data or an
 * error for the subclass. requestFromServer updates the stored request count, sends parameters
 * built from ad type, unit id, floor and that count, and routes HTTP outcomes: 204, code errors
 * and transport failures go to onRequestError, other successes to handleResponse. handleResponse
 * clears cached offers for the unit before passing a non-empty ad_info array to onResponseParsed.
 * load only refreshes the template; loading itself is left to subclasses.
 */
package com.alrebex.core

import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.http.HttpClient
import com.alrebex.out.RXAdInfo
import com.alrebex.rcommonlib.nohttp.listener.HttpListener
import com.alrebex.rcommonlib.nohttp.rest.HttpResponse
import com.alrebex.rcommonlib.nohttp.tools.HashUtils
import com.alrebex.tools.AdRequestParams
import org.json.JSONException
import org.json.JSONObject

abstract class BiddingAdUnit(
    private val unitId: String,
    private val bidFloor: Double
) : TemplateAdUnit(unitId) {

    companion object {
        /**
         * Compared with the reply's status field; RTB_APP_ID_UNKNOWN is the fallback when that
         * field is missing, so such a reply falls into the generic error branch.
         */
        private const val RTB_OK: Int = 1
        private const val RTB_NO_BID: Int = 204
        private const val RTB_APP_ID_NOT_MATCH: Int = 1006
        private const val RTB_APP_ID_UNKNOWN: Int = -9999
    }

    @Throws(JSONException::class)
    abstract fun onResponseParsed(what: String, json: String)

    abstract fun onRequestError(what: String, error: RXError)

    /**
     * Hashes the SDK uid with the current millisecond, so two calls in the same millisecond yield
     * the same id.
     */
    protected fun generateRequestId(): String {
        return HashUtils.getMD5ForString("${RXSDK.getRXUid()}_${System.currentTimeMillis()}")
    }

    /**
     * Cases: status 1 with a non-empty ad_info goes to onResponseParsed; status 1 with an empty
     * array gives NOT_BID; status 1 without data or ad_info gives an error built from status and
     * msg; 1006 gives APP_ID_NOT_MATCH; any other, e.g. 500, gives RXError("500", msg). Bad JSON,
     * including a JSONException thrown by onResponseParsed itself, ends as SERVE_ERROR.
     */
    private fun handleResponse(what: String, body: String) {
        try {
            val json = JSONObject(body)
            val status = json.optInt("status", RTB_APP_ID_UNKNOWN)
            val msg = json.optString("msg", "unknown")
            if (status == RTB_OK) {
                val data = json.optJSONObject("data")
                val adInfo = data?.optJSONArray("ad_info")
                if (data == null || adInfo == null) {
                    onRequestError(what, RXError(status, msg))
                } else {
                    OfferRepository.clearOffers(unitId)
                    if (adInfo.length() > 0) {
                        onResponseParsed(what, adInfo.toString())
                    } else {
                        onRequestError(what, RXError.NOT_BID)
                    }
                }
            } else {
                if (status == RTB_APP_ID_NOT_MATCH) {
                    onRequestError(what, RXError.APP_ID_NOT_MATCH)
                } else {
                    onRequestError(what, RXError(status.toString(), msg))
                }
            }
        } catch (e: JSONException) {
            onRequestError(what, RXError.SERVE_ERROR)
        }
    }

    /**
     * The what tag is passed back unchanged to both callbacks so a caller can tell its requests
     * apart; it is separate from the HTTP layer's requestWhat.
     */
    protected fun requestFromServer(what: String = "") {
        val requestTimes = OfferRepository.updateRequestTimes(unitId)
        HttpClient.request(
            "https://stsdk.adserver.example/sdk/v1",
            AdRequestParams.buildAdParams(getAdType(), unitId, bidFloor, requestTimes),
            object : HttpListener<String> {

                override fun onRequestSucceed(requestWhat: Int, res: HttpResponse<String>?) {
                    // A null response produces no callback at all.
                    res?.let {
                        if (it.responseCode() == RTB_NO_BID) {
                            onRequestError(what, RXError.NOT_BID)
                            OfferRepository.clearOffers(unitId)
                        } else {
                            handleResponse(what, it.get())
                        }
                    }
                }

                // Here the error code is the HTTP layer's requestWhat and the message is the raw
                // body, which may be null.
                override fun onCodeError(requestWhat: Int, res: HttpResponse<String>?) {
                    onRequestError(
                        what, RXError(requestWhat, res?.get())
                    )
                }

                override fun onRequestFailed(requestWhat: Int, res: HttpResponse<String>?) {
                    onRequestError(
                        what, RXError(requestWhat, res?.get())
                    )
                }
            }
        )
    }

    protected fun applyPrice(adInfo: RXAdInfo, offer: OfferBase) {
        adInfo.price = offer.price
    }

    open fun load() {
        refreshTemplate()
    }
}
