package com.alrebex.out.flowicon

import android.app.Activity

/** A loaded flow icon: a floating icon over the activity, created once per unit. */
interface RXFlowIconAd {
    /**
     * The config's placement and listener apply to the icon created here.
     */
    fun createFlowIcon(activity: Activity, config: FlowConfig)
    fun showFlowIcon()
    fun hideFlowIcon()
    fun dismissFlowIcon()
}
