package com.alrebex.reward

import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.rcommonlib.tools.ThreadUtils

class SdkRewardVideoLoader : RXSdkAdWrapper() {

    /** Loads on a worker thread; the listener hears later. */
    override fun loadRewardVideo(unitId: String, bidFloor: Double, adListener: RXSdkAd.RXRewardVideoAdListener) {
        // The load runs off the calling thread, and each call starts its own loader.
        ThreadUtils.execute { RewardVideoLoader(unitId, bidFloor, adListener).load() }
    }

    /**
     * Without a floor the bid floor is 0.0.
     */
    override fun loadRewardVideo(unitId: String, adListener: RXSdkAd.RXRewardVideoAdListener) =
        loadRewardVideo(unitId, 0.0, adListener)
}
