package com.alrebex.out

import android.content.Context
import android.view.View
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.out.flowicon.RXFlowIconAd
import com.alrebex.out.interstitial.RXInterstitialAd
import com.alrebex.out.nativeicon.RXNativeIconAd
import com.alrebex.out.reward.RXRewardVideoAd
import com.alrebex.out.splash.RXSplashAd

/**
 * The SDK's loaders, one pair of load calls per ad format; each reports to its listener.
 */
interface RXSdkAd {
    /**
     * Each format has a pair of loads: one with a bid floor and one without.
     */
    fun loadBanner(context: Context, unitId: String, bidFloor: Double, adListener: RXBannerAdListener)
    fun loadBanner(context: Context, unitId: String, adListener: RXBannerAdListener)
    fun loadFlowIcon(unitId: String, adListener: RXFlowIconAdListener)
    fun loadInterstitial(unitId: String, bidFloor: Double, adListener: RXInterstitialAdListener)
    fun loadInterstitial(unitId: String, adListener: RXInterstitialAdListener)
    /**
     * requestNum is the most offers success hands over; the native loader raises it to at least 1.
     */
    fun loadNative(context: Context, unitId: String, requestNum: Int, bidFloor: Double, adListener: RXNativeAdListener)
    fun loadNative(context: Context, unitId: String, requestNum: Int, adListener: RXNativeAdListener)
    fun loadNativeIcon(unitId: String, adListener: RXNativeIconAdListener)
    fun loadRewardVideo(unitId: String, bidFloor: Double, adListener: RXRewardVideoAdListener)
    fun loadRewardVideo(unitId: String, adListener: RXRewardVideoAdListener)
    fun loadSplash(unitId: String, timeout: Int, bidFloor: Double, adListener: RXSplashAdListener)
    fun loadSplash(unitId: String, timeout: Int, adListener: RXSplashAdListener)

    /**
     * Every listener hears failure with the unit's info and an RXError; success carries the loaded
     * ad.
     */
    interface RXAdListener {
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    /** The banner view shows the offer's markup, or its image page. */
    interface RXBannerAdListener : RXAdListener {
        fun success(adInfo: RXAdInfo, bannerView: View)
    }

    interface RXFlowIconAdListener : RXAdListener {
        fun success(adInfo: RXAdInfo, flowIconAd: RXFlowIconAd)
    }

    interface RXInterstitialAdListener : RXAdListener {
        /**
         * The ad arrives loaded; its later events go to the listener set on it.
         */
        fun success(adInfo: RXAdInfo, interstitialAd: RXInterstitialAd)
    }

    interface RXNativeAdListener : RXAdListener {
        /**
         * Native offers come as data, not a view, for the host to lay out.
         */
        fun success(adInfo: RXAdInfo, offers: List<OfferNative>)
    }

    interface RXNativeIconAdListener : RXAdListener {
        fun success(adInfo: RXAdInfo, nativeIconAd: RXNativeIconAd)
    }

    interface RXRewardVideoAdListener : RXAdListener {
        fun success(adInfo: RXAdInfo, rewardVideoAd: RXRewardVideoAd)
    }

    interface RXSplashAdListener : RXAdListener {
        fun success(adInfo: RXAdInfo, splashAd: RXSplashAd)
        /**
         * Only splash has a timeout callback besides success and failure.
         */
        fun timeout(adInfo: RXAdInfo)
    }
}
