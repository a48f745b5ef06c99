package com.alrebex

import android.webkit.WebSettings
import app.device.AppContextHolder

object Const {
    object DeviceInfo {
        /** The system WebView's user agent, read once. */
        val userAgent: String by lazy {
            // getDefaultUserAgent can throw where no WebView is usable. The fallback is the JVM
            // agent, then an empty string.
            try {
                WebSettings.getDefaultUserAgent(AppContextHolder.getContext())
            } catch (e: Exception) {
                System.getProperty("http.agent") ?: ""
            }
        }
    }
}
