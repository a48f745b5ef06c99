package com.alrebex.adlibrary.web.webview.common

import android.content.Context
import com.alrebex.adlibrary.web.webview.RBaseWebView

/**
 * The base with nothing added, so it can be created directly.
 */
class RCommonWebView(context: Context) : RBaseWebView(context)
