/*
 * Callback contract with a single completion notification and no arguments.
 */
package com.alrebex.adlibrary.web.listener

interface WebViewListener {
    fun onComplete()
}
