package com.alrebex.out.flowicon

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo

/**
 * Every event carries the unit's info; the two error events add an RXError.
 */
interface RXFlowIconEventListener {
    fun onClick(adInfo: RXAdInfo)
    fun onCreated(adInfo: RXAdInfo)
    fun onDismiss(adInfo: RXAdInfo)
    fun onHide(adInfo: RXAdInfo)
    fun onRewarded(adInfo: RXAdInfo)
    fun onShow(adInfo: RXAdInfo)
    fun onCreateError(adInfo: RXAdInfo, error: RXError)
    fun onShowFailure(adInfo: RXAdInfo, error: RXError)
}
