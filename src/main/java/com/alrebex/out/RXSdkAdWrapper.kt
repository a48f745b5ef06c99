package com.alrebex.out

import android.content.Context

/**
 * Base of the per-format loaders that AdLoaderDispatcher creates by reflection: each loader
 * overrides its own format, every other load does nothing.
 */
open class RXSdkAdWrapper : RXSdkAd {
    /**
     * A format the subclass doesn't override does nothing, so its listener hears neither success
     * nor failure.
     */
    override fun loadBanner(context: Context, unitId: String, bidFloor: Double, adListener: RXSdkAd.RXBannerAdListener) {}
    /**
     * A subclass overrides both overloads of its format; SdkInterstitialLoader maps the shorter
     * one to a floor of 0.0.
     */
    override fun loadBanner(context: Context, unitId: String, adListener: RXSdkAd.RXBannerAdListener) {}
    override fun loadFlowIcon(unitId: String, adListener: RXSdkAd.RXFlowIconAdListener) {}
    override fun loadInterstitial(unitId: String, bidFloor: Double, adListener: RXSdkAd.RXInterstitialAdListener) {}
    override fun loadInterstitial(unitId: String, adListener: RXSdkAd.RXInterstitialAdListener) {}
    override fun loadNative(context: Context, unitId: String, requestNum: Int, bidFloor: Double, adListener: RXSdkAd.RXNativeAdListener) {}
    override fun loadNative(context: Context, unitId: String, requestNum: Int, adListener: RXSdkAd.RXNativeAdListener) {}
    override fun loadNativeIcon(unitId: String, adListener: RXSdkAd.RXNativeIconAdListener) {}
    override fun loadRewardVideo(unitId: String, bidFloor: Double, adListener: RXSdkAd.RXRewardVideoAdListener) {}
    override fun loadRewardVideo(unitId: String, adListener: RXSdkAd.RXRewardVideoAdListener) {}
    override fun loadSplash(unitId: String, timeout: Int, bidFloor: Double, adListener: RXSdkAd.RXSplashAdListener) {}
    override fun loadSplash(unitId: String, timeout: Int, adListener: RXSdkAd.RXSplashAdListener) {}
}
