/*
 * Loads one rewarded-video offer for an ad unit, preferring a cached offer that is still fresh and
 * otherwise requesting one from the server through the BiddingAdUnit base. load() rejects calls
 * while the SDK is uninitialized or a request is running, then sets loadStatus to 3. The server
 * outcome is handled by onRequestError or onResponseParsed. The cache path and the parsed response
 * both meet in handleVideoReady, which makes sure the video file is available before reporting
 * success. loadStatus ends at 1 on success and 2 on failure, and the RXRewardVideoAdListener
 * receives the shared callbackInfo each time.
 */
package com.alrebex.reward

import app.device.AppContextHolder
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.cache.database.repository.RewardVideoRepository
import com.alrebex.core.BiddingAdUnit
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.playercommon.business.VideoSourceChecker
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.EventAgent
import org.json.JSONArray

class RewardVideoLoader(
    private val unitId: String,
    bidFloor: Double,
    private val listener: RXSdkAd.RXRewardVideoAdListener
) : BiddingAdUnit(unitId, bidFloor) {

    /**
     * Regenerated on each load() and stamped on parsed offers and on every tracked event, so all
     * events of one load attempt share it.
     */
    private var requestId: String = ""
    /**
     * A single RXAdInfo is reused for every listener callback of this loader; handleVideoReady
     * calls applyPrice on it with the current offer before each success callback.
     */
    private val callbackInfo = RXAdInfo(unitId)
    /**
     * Created on first use and then handed to the listener on every later success.
     */
    private val rewardVideoAd by lazy { RewardVideoAdImpl(unitId, callbackInfo) }

    /**
     * Starts the server request before tracking, and reuses the requestId that load() has already
     * set.
     */
    private fun preLoad() {
        requestFromServer()
        EventAgent.trackEvent(
            "rx_pre_load_rv",
            unitId, template.templateId.toString(), "", requestId, cachedCount
        )
    }

    override fun load() {
        super.load()
        requestId = generateRequestId()
        val templateId = template.templateId.toString()
        EventAgent.trackEvent(
            "rx_load_rv",
            unitId, templateId, "", requestId, cachedCount
        )

        // Checked before loadStatus is touched, so a failure here leaves the previous status as it
        // was.
        if (!RXSDK.isInitialized()) {
            listener.failure(callbackInfo, RXError.NOT_INITIALIZED)
            EventAgent.trackEvent(
                "rx_load_rv_failure",
                unitId,
                templateId,
                templateId,
                requestId,
                cachedCount,
                "sdk not init"
            )
            return
        }

        RXLogUtil.d("reward video begin load")

        // 3: a request is already in progress
        if (loadStatus == 3) {
            // Returns without changing loadStatus, so the running request keeps its status of 3.
            listener.failure(callbackInfo, RXError.AD_REQUESTING)
            EventAgent.trackEvent(
                "rx_load_rv_failure",
                unitId,
                templateId,
                templateId,
                requestId,
                cachedCount,
                "current requesting"
            )
            return
        }

        // Set before the cache lookup so that a second load() made while this one is pending is
        // rejected by the check above.
        loadStatus = 3

        val localCache = RewardVideoRepository.getRewardVideoByUnitId(unitId)
        if (localCache == null) {
            RXLogUtil.d("reward video request from server")
            preLoad()
            return
        }

        RXLogUtil.d("reward video get from local")
        // adCacheTime is in seconds. For example, with adCacheTime 3600 and an entry cached
        // 3,700,000 ms ago, 3,700,000 > 3,600,000 and the entry has expired; an age of exactly
        // 3,600,000 ms still counts as valid.
        val isExpire =
            System.currentTimeMillis() - localCache.cacheTime > unitSetting.adCacheTime * 1000
        if (isExpire) {
            RXLogUtil.d("reward video local cache is expired")
            // The stale entry is removed before the refetch, so this lookup cannot return it
            // again.
            RewardVideoRepository.removeRewardVideoCache(localCache)
            RXLogUtil.d("reward video after remove cache to request from serve")
            preLoad()
        } else {
            RXLogUtil.d("reward video local cache is valid")
            // The cache path passes false, so only the rx_load_rv_* events are tracked, never the
            // rx_pre_load_rv_* ones.
            handleVideoReady(localCache, false)
        }
    }

    /**
     * Reports a server failure under both the pre-load and the load event names, with an empty
     * offer id.
     */
    override fun onRequestError(what: String, error: RXError) {
        // 2: failed
        loadStatus = 2
        listener.failure(callbackInfo, error)
        val templateId = template.templateId.toString()
        EventAgent.trackEvent(
            "rx_pre_load_rv_failure",
            unitId,
            templateId,
            "",
            requestId,
            cachedCount,
            error.msg
        )
        EventAgent.trackEvent(
            "rx_load_rv_failure",
            unitId,
            templateId,
            "",
            requestId,
            cachedCount,
            error.msg
        )
    }

    override fun onResponseParsed(what: String, json: String) {
        val offer = OfferRewardVideo()
        // Only the first element of the response array is read. An empty array makes
        // getJSONObject(0) throw JSONException, and malformed text makes the JSONArray constructor
        // throw.
        JSONArray(json).getJSONObject(0).let {
            offer.fromJson(it)
            offer.unitId = unitId
            offer.requestId = requestId
        }

        // An offer without a video URL is rejected before caching and with no tracked event.
        if (offer.videoUrl.isEmpty()) {
            loadStatus = 2
            listener.failure(callbackInfo, RXError.AD_ERROR_OFFER)
            return
        }

        // The offer is cached before its video is checked, and the failure branch of
        // handleVideoReady does not remove it.
        RewardVideoRepository.cacheRewardVideo(offer)
        handleVideoReady(offer, true)
    }

    override fun getAdType() = 94

    /**
     * fromServer is true only for offers just fetched from the server; cached offers pass false.
     */
    private fun handleVideoReady(offer: OfferRewardVideo, fromServer: Boolean) {
        val context = AppContextHolder.getContext()
        // When the source already has the file, success is reported synchronously inside load() or
        // onResponseParsed.
        if (VideoSourceChecker.isReady(context, offer.videoUrl)) {
            // 1: loaded
            loadStatus = 1
            callbackInfo.applyPrice(offer)
            listener.success(callbackInfo, rewardVideoAd)
            EventAgent.trackEvent(
                "rx_load_rv_success",
                unitId,
                template.templateId.toString(),
                offer.offerId,
                requestId,
                cachedCount
            )
            if (fromServer) {
                EventAgent.trackEvent(
                    "rx_pre_load_rv_success",
                    unitId,
                    template.templateId.toString(),
                    offer.offerId,
                    requestId,
                    cachedCount
                )
            }
        } else {
            // Otherwise the listener is called later from the load callback. Any false result is
            // reported as VIDEO_LOAD_TIMEOUT, because the second callback argument is ignored.
            VideoSourceChecker.getSource(context).load(
                context,
                offer.videoUrl
            ) { succeed, _ ->
                if (succeed) {
                    loadStatus = 1
                    callbackInfo.applyPrice(offer)
                    listener.success(callbackInfo, rewardVideoAd)
                    EventAgent.trackEvent(
                        "rx_load_rv_success",
                        unitId,
                        template.templateId.toString(),
                        offer.offerId,
                        requestId,
                        cachedCount
                    )
                    if (fromServer) {
                        EventAgent.trackEvent(
                            "rx_pre_load_rv_success",
                            unitId,
                            template.templateId.toString(),
                            offer.offerId,
                            requestId,
                            cachedCount
                        )
                    }

                } else {
                    loadStatus = 2
                    listener.failure(callbackInfo, RXError.VIDEO_LOAD_TIMEOUT)
                    EventAgent.trackEvent(
                        "rx_load_rv_failure",
                        unitId,
                        template.templateId.toString(),
                        offer.offerId,
                        requestId,
                        cachedCount,
                        "video source timeout"
                    )
                    if (fromServer) {
                        EventAgent.trackEvent(
                            "rx_pre_load_rv_failure",
                            unitId,
                            template.templateId.toString(),
                            offer.offerId,
                            requestId,
                            cachedCount,
                            "video source timeout"
                        )
                    }

                }
            }
        }
    }
}
