package com.alrebex.flowicon

import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.rcommonlib.tools.ThreadUtils

/**
 * Actual implementation of RXFlowIcon loading
 */
internal class SdkFlowIconLoader : RXSdkAdWrapper() {
    
    /**
     * Returns at once; the request runs on a ThreadUtils worker, so listener callbacks may arrive
     * off the caller's thread. The 0.0 value is passed unchanged to FlowIconAdRequest.
     */
    override fun loadFlowIcon(unitId: String, adListener: RXSdkAd.RXFlowIconAdListener) {
        // Start the FlowIcon request from the task helper
        ThreadUtils.execute { FlowIconAdRequest(unitId, 0.0, FlowIconListenerWrapper(adListener)).load() }
    }
}
