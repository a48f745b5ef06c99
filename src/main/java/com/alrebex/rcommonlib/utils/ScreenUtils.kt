package com.alrebex.rcommonlib.utils

import android.content.Context
import android.graphics.Rect
import android.view.View

object ScreenUtils {
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The height of the status bar above the view's window, 0 when it has none. */
    fun getStatusBarHeight(view: View): Int = Rect().also { view.getWindowVisibleDisplayFrame(it) }.top

    /** The screen height less the status bar's. */
    fun getAppHeight(context: Context): Int {
        // The status bar height from the platform's dimen. An id of 0 means there is none, and
        // nothing is subtracted.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return getScreenHeight(context) - if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
