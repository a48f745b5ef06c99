package com.alrebex.core.interactivead

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alrebex.adlibrary.web.webview.common.RCommonWebView
import com.alrebex.core.interactivead.listener.InteractiveAdListener
import com.alrebex.rcommonlib.tools.ThreadUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Shows an interactive (H5) ad page full screen. The page talks to its host through the JS
 * object "RXInteractive"; each of its calls reaches the listener on the main thread.
 */
object InteractiveAdManager {

    /**
     * One pending listener per unit id. A second show for the same unit before its page opens
     * replaces the first listener.
     */
    private val listeners = ConcurrentHashMap<String, InteractiveAdListener>()

    fun show(context: Context, unitId: String, url: String?, listener: InteractiveAdListener) {
        if (url.isNullOrEmpty()) {
            listener.onInteractiveShowFailed("interactive url is empty")
            return
        }
        // Stored before the activity starts, because the activity looks it up by unit id in
        // onCreate.
        listeners[unitId] = listener
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application
        // context, start the page.
        context.startActivity(
            Intent(context, InteractiveAdActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("unit_id", unitId).putExtra("url", url)
        )
    }

    class InteractiveAdActivity : Activity() {
        private var listener: InteractiveAdListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val url = intent.getStringExtra("url")
            // Removed, not just read, so each listener serves one page only. A recreated activity
            // with the same intent finds nothing and finishes.
            listener = listeners.remove(intent.getStringExtra("unit_id") ?: "")
            val l = listener
            if (l == null || url == null) {
                finish()
                return
            }
            val webView = RCommonWebView(this)
            webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    l.onWebViewStart()
                    l.onH5PageLoadStart()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    l.onWebViewLoadedSuccess(url)
                    l.onH5PageLoadSuccess()
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    // Failed subresources are ignored. Only a failure of the main page reports a
                    // load failure.
                    if (request?.isForMainFrame != true) return
                    l.onWebViewLoadedFailure(request.url?.toString(), error?.errorCode ?: 0, error?.description?.toString())
                    l.onH5PageLoadFailed(error?.description?.toString())
                }
            }
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) = l.onProgress(newProgress)
            }
            // The page calls these as RXInteractive.close() and so on. Only methods marked
            // @JavascriptInterface are reachable from the page.
            webView.addJavascriptInterface(Bridge(l, this), "RXInteractive")
            setContentView(webView)
            webView.loadUrlContent(url)
        }
    }

    /** The page's calls (close also ends the page), from the WebView's JS thread to the listener on the main thread. */
    private class Bridge(private val l: InteractiveAdListener, private val page: Activity) {
        /**
         * WebView runs JS interface calls on a background thread, so each call is posted to the
         * main thread before it reaches the listener.
         */
        private fun ui(block: () -> Unit) = ThreadUtils.runOnUiThread(block)

        /**
         * The listener hears of the close before the page finishes.
         */
        @JavascriptInterface fun close() = ui { l.onAdClosed(); page.finish() }
        @JavascriptInterface fun reward() = ui { l.onRewarded() }
        @JavascriptInterface fun click() = ui { l.onClickInteractive() }
        @JavascriptInterface fun showSuccess() = ui { l.onInteractiveShowSuccess() }
        @JavascriptInterface fun showFailed(reason: String?) = ui { l.onInteractiveShowFailed(reason) }
        @JavascriptInterface fun selectShowSuccess(position: Int) = ui { l.onAdSelectShowSuccess(position) }

        /**
         * A null deep link, offer id or icon URL becomes an empty string, because the listener
         * takes these as non-null.
         */
        @JavascriptInterface
        fun select(pageIndexId: String?, packageName: String?, jumpUrl: String?, jumpType: Int, dpUrl: String?, offerId: String?, iconUrl: String?) =
            ui { l.onAdSelected(pageIndexId, packageName, jumpUrl, jumpType, dpUrl ?: "", offerId ?: "", iconUrl ?: "") }

        @JavascriptInterface
        fun openBrowser(pageIndexId: String?, packageName: String?, jumpUrl: String?, jumpType: Int) =
            ui { l.onJump2OutSideBrowser(pageIndexId, packageName, jumpUrl, jumpType) }
    }
}
