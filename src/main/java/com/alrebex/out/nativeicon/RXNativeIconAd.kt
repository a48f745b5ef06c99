package com.alrebex.out.nativeicon

interface RXNativeIconAd {
    fun click()
    fun getIconResource(): String
    fun onImpression()
    /**
     * The icon's events after load go to this listener.
     */
    fun setRXNativeIconListener(pRXNativeIconEventListener: RXNativeIconEventListener)
}
