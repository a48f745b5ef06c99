package com.alrebex.adlibrary.web

import app.device.AppContextHolder
import com.alrebex.adlibrary.web.webview.RBaseWebView
import com.alrebex.adlibrary.web.webview.common.RCommonWebView
import java.util.concurrent.ConcurrentHashMap

object WebViewPool {
    enum class Status {
        FREE, WORKING
    }

    val cachePool = ConcurrentHashMap<RBaseWebView, Status>()

    // Pre-warm the pool with idle views
    init {
        // Runs on first use of the object and builds MAX_CACHE_SIZE views from the application
        // context.
        for (i in 0 until MAX_CACHE_SIZE){
            createView(Status.FREE)
        }
    }

    // Hands out the first free cached view, or creates a new working one when none is free
    private fun obtainView():RBaseWebView{
        synchronized(lock) {
            // The status check and the mark-as-working share one lock, so two callers never get
            // the same free view.
            cachePool.forEach { (webView, status) ->
                if (status == Status.FREE){
                    cachePool.put(webView, Status.WORKING)
                    return webView
                }
            }

            // Nothing caps growth here: when all views are working, each call adds one more to the
            // pool.
            return createView(Status.WORKING)
        }
    }

    fun obtainHtmlView(pHtml:String):RBaseWebView{
        obtainView().run {
            loadHtmlContent(pHtml)
            return this
        }
    }

    fun obtainUrlView(pUrl:String):RBaseWebView{
        obtainView().run {
            loadUrlContent(pUrl)
            return this
        }
    }

    private fun createView(status: Status):RBaseWebView{
        return RCommonWebView(AppContextHolder.getContext())
            .apply {
                cachePool.put(this, status)
            }
    }

    // Drops the view when the pool is over capacity, otherwise resets it and marks it free
    fun recycleView(pWebView: RBaseWebView){
        synchronized(lock) {
            // Size counts every view, free or working, so views made while all were busy push it
            // over capacity and are dropped on return. With 3 pooled views all working, a 4th is
            // created, and whichever returns first brings size to 4 and is removed.
            if (cachePool.size > MAX_CACHE_SIZE) {
                cachePool.remove(pWebView)
            } else {
                pWebView.reset()
                cachePool.put(pWebView, Status.FREE)
            }
        }
    }

    const val MAX_CACHE_SIZE = 3

    private val lock = Object()
}
