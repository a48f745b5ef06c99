package com.alrebex.adlibrary.web.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/** The SDK's WebView: shows an ad's markup or page with JavaScript on, and can be reused. */
@SuppressLint("SetJavaScriptEnabled")
abstract class RBaseWebView(context: Context) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    fun loadHtmlContent(html: String) {
        // A null base URL gives the markup no server origin, so relative links in it do not
        // resolve.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    fun loadUrlContent(url: String) {
        loadUrl(url)
    }

    /** Back to a blank page, ready for the next ad. */
    open fun reset() {
        // Stopping first keeps a late load from replacing the blank page. History is cleared
        // afterwards so back never returns to the last ad.
        stopLoading()
        loadUrl("about:blank")
        clearHistory()
    }
}
