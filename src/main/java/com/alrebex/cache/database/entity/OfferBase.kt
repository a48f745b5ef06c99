/*
 * Holds the persisted fields shared by cached ad offers, fills them from a server JSON object, and
 * exposes them to click handling through ClickInfo and AdInfo. fromJson stamps the cache time,
 * reads the common fields, and takes the texts from the first image entry or from the top level,
 * depending on interactive type. It then hands the same object to the subclass's parseJson for
 * type-specific fields. getAdInfo returns an object that reads these fields when it is called, so
 * later changes show through. Assigning unitId also rewrites clickUrl, which makes the order of
 * assignments matter.
 */
package com.alrebex.cache.database.entity

import android.content.Context

import app.device.AppContextHolder
import com.alrebex.bean.AdInfo
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo

import org.json.JSONException
import org.json.JSONObject

abstract class OfferBase : ClickInfo {

    @ColumnInfo(name = "cache_time")
    var cacheTime: Long = 0L

    @ColumnInfo(name = "open_type")
    var openType: Int = 0

    @ColumnInfo(name = "interactive_type")
    private var interactiveType: Int = 0

    protected fun setInteractiveType(interactiveType: Int) {
        this.interactiveType = interactiveType
    }

    protected fun getInteractiveType(): Int {
        return interactiveType
    }

    @ColumnInfo(name = "price")
    var price: Double = 0.0

    @ColumnInfo(name = "unit_id")
    var unitId: String = ""
        set(value) {
            field = value
            appendRequestTimes()
        }

    @ColumnInfo(name = "request_id")
    var requestId: String = ""

    @ColumnInfo(name = "offer_id")
    var offerId: String = ""

    @ColumnInfo(name = "title")
    var title: String = ""

    @ColumnInfo(name = "desc")
    var desc: String = ""

    @ColumnInfo(name = "icon")
    var icon: String = ""

    @ColumnInfo(name = "cta")
    var cta: String = ""

    @ColumnInfo(name = "package_name")
    var packageName: String = ""

    @ColumnInfo(name = "image")
    var image: String = ""

    @ColumnInfo(name = "click_url")
    var clickUrl: String = ""

    @ColumnInfo(name = "impression_url")
    var impressionUrl: String = ""

    @ColumnInfo(name = "notice_url")
    var noticeUrl: String = ""

    @ColumnInfo(name = "rating")
    var rating: Double = 0.0

    var templateId: String = ""

    open fun getPreloadImageUrl(): String? {
        return null
    }

    abstract fun parseJson(json: JSONObject)

    fun fromJson(json: JSONObject) {
        try {
            // Later read by the subclass's cache-age check.
            cacheTime = System.currentTimeMillis()
            offerId = json.optString("id")
            icon = json.optString("icon")
            // With no default, a missing rating becomes NaN rather than 0.0.
            rating = json.optDouble("rating")
            packageName = json.optString("package_name")
            clickUrl = json.optString("click_url")
            // A missing open_type becomes 2, which is outside the set that gets a request counter.
            openType = json.optInt("open_type", 2)

            val impressionTrackers = json.optJSONArray("impression_url")
            if (impressionTrackers != null) {
                // The whole tracker array is stored as its JSON text in one column.
                impressionUrl = impressionTrackers.toString()
            }
            val noticeTrackers = json.optJSONArray("notice_url")
            if (noticeTrackers != null) {
                noticeUrl = noticeTrackers.toString()
            }

            interactiveType = json.optInt("interactive_type")
            price = json.optDouble("price", 0.0)
            val imageList = json.optJSONArray("image_list")

            // Only the first image_list entry is used, both for the image and for the type 1 and 2
            // texts.
            val imageObject = imageList?.optJSONObject(0)
            if (imageObject != null) {
                image = imageObject.optString("url")
            }

            // Interactive types 1 and 2 take their texts from the first image entry
            when (interactiveType) {
                1, 2 -> {
                    if (imageObject != null) {
                        title = imageObject.optString("image_title")
                        desc = imageObject.optString("image_body")
                        cta = imageObject.optString("image_cta")
                    }
                }

                else -> {
                    title = json.optString("title")
                    desc = json.optString("body")
                    cta = json.optString("cta")
                }
            }
            // This runs last, so subclass parsing can override any base field set above.
            parseJson(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getOtherContent(): String {
        return ""
    }

    override fun getApplicationContext(): Context {
        return AppContextHolder.getContext()
    }

    override fun getAdInfo(): AdInfo {
        return object : AdInfo {
            override fun getClickJumpType(): Int {
                return openType
            }

            override fun getClickJumpUrl(): String {
                return clickUrl
            }

            override fun getOfferId(): String {
                return this@OfferBase.offerId
            }

            override fun isWebviewSpider(): Boolean {
                return true
            }

            override fun getUniqueId(): String {
                // For example, unit "u1" at time 1700 gives "u1_1700", so each call can return a
                // different id.
                return unitId + "_" + System.currentTimeMillis()
            }

            override fun getPackageName(): String {
                return this@OfferBase.packageName
            }

            override fun getOfferType(): Int {
                return interactiveType
            }
        }
    }

    override fun getUa(): String {
        return ""
    }

    // Only open types 0, 4 and 8 get the request counter appended to the click URL
    private fun appendRequestTimes() {
        if (setOf(0, 4, 8).contains(openType)) {
            // For example, with open type 4 and a request count of 3, "&req_times=3" is appended
            // to the existing URL.
            clickUrl += "&req_times=" + OfferRepository.getRequestTimes(unitId)
        }
    }
}
