package com.alrebex.click2.listener

/** What an interactive (H5) ad page tells its host. */
interface JsInterfaceListener {
    fun onAdClosed()
    fun onRewarded()
    /**
     * The last three values are non-null in the type, so a caller that has none must pass an empty
     * string.
     */
    fun onAdSelected(pageIndexId: String?, packageName: String?, jumpUrl: String?, jumpType: Int, pDpUrl: String, pOfferId: String, pIconUrl: String)
    fun onAdSelectShowSuccess(selectPosition: Int)
    fun onH5PageLoadStart()
    fun onH5PageLoadSuccess()
    fun onH5PageLoadFailed(errorMessage: String?)
    fun onProgress(progress: Int)
    fun onInteractiveShowSuccess()
    fun onInteractiveShowFailed(errorMessage: String?)
    fun onClickInteractive()
    fun onJump2OutSideBrowser(pageIndexId: String?, packageName: String?, jumpUrl: String?, jumpType: Int)
}
