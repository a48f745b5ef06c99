package com.alrebex.out.reward

interface RXRewardVideoAd {
    fun isReady(): Boolean
    fun show()
    fun release()
    fun setAlertDialogText(text: String)
    /**
     * The show, click, close and reward events go to this listener.
     */
    fun setRewardVideoEventListener(listener: RXRewardVideoEventListener)
}
