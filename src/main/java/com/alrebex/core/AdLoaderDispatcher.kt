/*
 * Routes each ad-format load request to a dedicated loader class for that format. Every
 * full-argument load method first rejects an empty unit id through the listener's failure
 * callback. Otherwise it creates a new loader by reflection on each call and forwards all
 * arguments to it. If the loader class cannot be found or linked, the listener gets a
 * missing-library failure instead of a crash, while other throwables propagate. Overloads without
 * a bid floor delegate with 0.0, and no state is kept between calls.
 */
package com.alrebex.core

import android.content.Context
import android.text.TextUtils
import com.alrebex.RXError
import com.alrebex.banner.SdkBannerLoader
import com.alrebex.flowicon.SdkFlowIconLoader
import com.alrebex.interstitial.SdkInterstitialLoader
import com.alrebex.nativead.SdkNativeLoader
import com.alrebex.nativeicon.SdkNativeIconLoader
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.reward.SdkRewardVideoLoader
import com.alrebex.splash.SdkSplashLoader

class AdLoaderDispatcher : RXSdkAd {


    // Reports a missing ad module through the callback; any other error is rethrown.
    private fun onLoaderMissing(e: Throwable, callFailureBlock: () -> Unit) {
        // ClassNotFoundException comes from reflective lookups, and NoClassDefFoundError from a
        // class referenced at compile time that cannot be linked at runtime; both are handled the
        // same way. Anything else, including a ClassCastException or an exception thrown by a
        // loader or listener, is rethrown unchanged, so callFailureBlock runs only for these two
        // types.
        when (e) {
            is ClassNotFoundException, is NoClassDefFoundError -> callFailureBlock.invoke()
            else -> throw e
        }
    }


    override fun loadBanner(
        context: Context,
        unitId: String,
        bidFloor: Double,
        adListener: RXSdkAd.RXBannerAdListener
    ) {
        // The catch wraps the whole when, so it also sees throwables raised inside the loader's
        // own loadBanner or inside listener callbacks; those are rethrown unless they are
        // class-resolution errors.
        try {
            when {
                // unitId is a non-null String here, so only "" takes this branch; a blank value
                // such as " " is not empty and goes on to the loader.
                TextUtils.isEmpty(unitId) -> {
                    adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                }

                else -> {
                    // Resolving SdkBannerLoader::class.java throws NoClassDefFoundError when that
                    // class is not on the classpath. newInstance needs a no-argument constructor
                    // and builds a fresh loader for every request. InstantiationException,
                    // IllegalAccessException or a failed cast to RXSdkAd are not class-resolution
                    // errors, so they are rethrown rather than reported.
                    val loader = SdkBannerLoader::class.java.newInstance()
                    (loader as RXSdkAd).loadBanner(context, unitId, bidFloor, adListener)
                }
            }
        } catch (e: Throwable) {
            // The failure reports an RXAdInfo built from the requested unitId, the same shape the
            // empty-id branch uses.
            onLoaderMissing(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    /**
     * Takes no context or bid floor and has no shorter overload; validation and error mapping
     * follow loadBanner.
     */
    override fun loadFlowIcon(unitId: String, adListener: RXSdkAd.RXFlowIconAdListener) {
        try {
            when {
                TextUtils.isEmpty(unitId) -> {
                    adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                }

                else -> {
                    val loader = SdkFlowIconLoader::class.java.newInstance()
                    (loader as RXSdkAd).loadFlowIcon(unitId, adListener)
                }
            }
        } catch (e: Throwable) {
            onLoaderMissing(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadInterstitial(
        unitId: String,
        bidFloor: Double,
        adListener: RXSdkAd.RXInterstitialAdListener
    ) {
        try {
            when {
                TextUtils.isEmpty(unitId) -> {
                    adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                }

                else -> {
                    val loader = SdkInterstitialLoader::class.java.newInstance()
                    (loader as RXSdkAd).loadInterstitial(unitId, bidFloor, adListener)
                }
            }
        } catch (e: Throwable) {
            onLoaderMissing(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadNative(
        context: Context,
        unitId: String,
        requestNum: Int,
        bidFloor: Double,
        adListener: RXSdkAd.RXNativeAdListener
    ) {
        try {
            when {
                TextUtils.isEmpty(unitId) -> {
                    adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                }

                else -> {
                    // requestNum is forwarded unchanged with no range check here, so zero or
                    // negative counts reach the native loader as given.
                    val loader = SdkNativeLoader::class.java.newInstance()
                    (loader as RXSdkAd).loadNative(
                        context,
                        unitId,
                        requestNum,
                        bidFloor,
                        adListener
                    )
                }
            }
        } catch (e: Throwable) {
            onLoaderMissing(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadNativeIcon(unitId: String, adListener: RXSdkAd.RXNativeIconAdListener) {
        try {
            when {
                TextUtils.isEmpty(unitId) -> {
                    adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                }

                else -> {
                    val loader = SdkNativeIconLoader::class.java.newInstance()
                    (loader as RXSdkAd).loadNativeIcon(unitId, adListener)
                }
            }
        } catch (e: Throwable) {
            onLoaderMissing(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadRewardVideo(
        unitId: String,
        bidFloor: Double,
        adListener: RXSdkAd.RXRewardVideoAdListener
    ) {
        try {
            when {
                TextUtils.isEmpty(unitId) -> {
                    adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                }

                else -> {
                    val loader = SdkRewardVideoLoader::class.java.newInstance()
                    (loader as RXSdkAd).loadRewardVideo(unitId, bidFloor, adListener)
                }
            }
        } catch (e: Throwable) {
            onLoaderMissing(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadSplash(
        unitId: String,
        timeout: Int,
        bidFloor: Double,
        adListener: RXSdkAd.RXSplashAdListener
    ) {
        try {
            when {
                TextUtils.isEmpty(unitId) -> {
                    adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                }

                else -> {
                    // timeout is passed through as-is; this class neither checks nor interprets
                    // it.
                    val loader = SdkSplashLoader::class.java.newInstance()
                    (loader as RXSdkAd).loadSplash(unitId, timeout, bidFloor, adListener)
                }
            }
        } catch (e: Throwable) {
            onLoaderMissing(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    /**
     * Calls the full loadBanner with a bid floor of 0.0, so validation and error handling happen
     * only there; loadBanner(ctx, "u1", l) behaves exactly like loadBanner(ctx, "u1", 0.0, l).
     */
    override fun loadBanner(
        context: Context,
        unitId: String,
        adListener: RXSdkAd.RXBannerAdListener
    ) {
        loadBanner(context, unitId, 0.0, adListener)
    }

    /**
     * Delegates with a 0.0 bid floor; an empty unitId is still rejected by the full overload.
     */
    override fun loadInterstitial(unitId: String, adListener: RXSdkAd.RXInterstitialAdListener) {
        loadInterstitial(unitId, 0.0, adListener)
    }

    /**
     * requestNum is kept and only the bid floor defaults to 0.0.
     */
    override fun loadNative(
        context: Context,
        unitId: String,
        requestNum: Int,
        adListener: RXSdkAd.RXNativeAdListener
    ) {
        loadNative(context, unitId, requestNum, 0.0, adListener)
    }

    /**
     * Delegates with a 0.0 bid floor, like the other shorter overloads.
     */
    override fun loadRewardVideo(unitId: String, adListener: RXSdkAd.RXRewardVideoAdListener) {
        loadRewardVideo(unitId, 0.0, adListener)
    }

    /**
     * Keeps timeout and defaults only the bid floor to 0.0 before delegating.
     */
    override fun loadSplash(
        unitId: String,
        timeout: Int,
        adListener: RXSdkAd.RXSplashAdListener
    ) {
        loadSplash(unitId, timeout, 0.0, adListener)
    }
}
