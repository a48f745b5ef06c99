/*
 * Entry point for native icon loading: loadNativeIcon hands the work to ThreadUtils.execute, which
 * runs a NativeIconLoadController for the unit and reports through the caller's listener.
 */
package com.alrebex.nativeicon

import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.rcommonlib.tools.ThreadUtils

class SdkNativeIconLoader : RXSdkAdWrapper() {

    private fun loadInBackground(unitId: String, adListener: RXSdkAd.RXNativeIconAdListener) {
        // A new controller is built for each request.
        NativeIconLoadController(unitId, 0.0, adListener)
            .load()
    }

    override fun loadNativeIcon(
        unitId: String,
        adListener: RXSdkAd.RXNativeIconAdListener
    ) {
        ThreadUtils.execute {
            loadInBackground(unitId, adListener)
        }
    }
}
