package com.alrebex.core.interactivead.listener

import com.alrebex.click2.listener.JsInterfaceListener

/** The interactive ad page's callbacks: its JS bridge's, and its WebView's loading. */
interface InteractiveAdListener : JsInterfaceListener {
    /**
     * These are raw WebView load events. The page sends each one together with the matching H5
     * page callback.
     */
    fun onWebViewStart()
    fun onWebViewLoadedSuccess(targetUrl: String?)
    fun onWebViewLoadedFailure(loadUrl: String?, errorCode: Int, description: String?)
}
