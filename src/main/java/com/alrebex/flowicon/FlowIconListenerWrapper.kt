/*
 * Forwards each FlowIcon result unchanged to the wrapped listener, calling its success or failure
 * with the same arguments it received.
 */
package com.alrebex.flowicon

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.flowicon.RXFlowIconAd

/**
 * Forwards FlowIcon callbacks to the given listener
 */
internal class FlowIconListenerWrapper(
    private val listener: RXSdkAd.RXFlowIconAdListener
) : RXSdkAd.RXFlowIconAdListener {
    
    override fun success(adInfo: RXAdInfo, flowIconAd: RXFlowIconAd) {
        listener.success(adInfo, flowIconAd)
    }
    
    /**
     * No handling is added here; the error reaches the listener as received.
     */
    override fun failure(adInfo: RXAdInfo, error: RXError) {
        listener.failure(adInfo, error)
    }
}
