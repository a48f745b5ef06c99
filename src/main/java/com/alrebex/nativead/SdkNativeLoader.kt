/*
 * Loads native ads through NativeAdLoader, building a new loader on each call that carries the
 * request count and bid floor, and then starting it.
 */
package com.alrebex.nativead

import android.content.Context
import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper

class SdkNativeLoader : RXSdkAdWrapper() {

    override fun loadNative(
        context: Context, unitId: String, requestNum: Int,
        adListener: RXSdkAd.RXNativeAdListener
    ) {
        // The overload without a floor passes 0.0 as the bid floor.
        loadNative(context, unitId, requestNum, 0.0, adListener)
    }

    override fun loadNative(
        context: Context, unitId: String, requestNum: Int, bidFloor: Double,
        adListener: RXSdkAd.RXNativeAdListener
    ) {
        val loader =
            NativeAdLoader(context, unitId, bidFloor, adListener).setRequestNum(requestNum)
        loader.load()
    }
}
