package com.alrebex.out.flowicon.interfaces

/** Told when the flow icon is clicked while it has no offer to show. */
interface OnFlowIdelCallback {
    /**
     * Takes no arguments: there is no offer or ad info to pass.
     */
    fun idelHandler()
}
