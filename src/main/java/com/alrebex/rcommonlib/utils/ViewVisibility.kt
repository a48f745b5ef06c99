/*
 * Extension checks on a View's on-screen extent. One measures how much of the view survives
 * clipping by its parents. The other compares the view's laid-out size with a fraction of the
 * display size, swapping axes for orientation and quarter-turn rotation. Both read only the view
 * and its resources and keep no state.
 */
package com.alrebex.rcommonlib.utils

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View

/**
 * Returns false when getLocalVisibleRect reports the view fully clipped. Otherwise the ratio must
 * strictly exceed percent: for example, width 200 with left 50 gives 150 / 200 = 0.75, which is
 * above 0.66, so the result is true.
 */
fun View.isPercentVisible( percent: Float = 0.66f ): Boolean {
    Rect().apply {
        if (this@isPercentVisible.getLocalVisibleRect(this)) {
            val viewHeight = this@isPercentVisible.height.toDouble()
            val viewWidth = this@isPercentVisible.width.toDouble()
            // Visible fraction measured along the first clipped edge
            val visibleRatio = if (left != 0) {
                (viewWidth - left) / viewWidth
            } else if (right.toDouble() != viewWidth) {
                right / viewWidth
            } else if (top != 0) {
                (viewHeight - top) / viewHeight
            } else if (bottom.toDouble() != viewHeight) {
                bottom / viewHeight
            } else {
                1.0
            }
            if (visibleRatio > percent) return true
        }
    }

    return false
}

fun View.isSizeAtLeastPercent(percent: Float = 0.75f): Boolean {
    val w = width
    val h = height

    val isLandscape =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val isRotated90 = (rotation % 180) > 0f
    // A 90 or 270 degree rotation lays the view's width along the other screen axis, so the
    // expected orientation flips.
    val effectiveLandscape = if (isRotated90) !isLandscape else isLandscape

    val shortSide: Int = resources.displayMetrics.widthPixels.coerceAtMost(resources.displayMetrics.heightPixels)
    val longSide: Int = resources.displayMetrics.widthPixels.coerceAtLeast(resources.displayMetrics.heightPixels)

    val requiredWidth: Int
    val requiredHeight: Int
    // Example: a 1080x2400 display in portrait with percent 0.75 requires width 810 and height
    // 1800, and in landscape the two are swapped to 1800 and 810.
    if (effectiveLandscape) {
        requiredWidth = (longSide * percent).toInt()
        requiredHeight = (shortSide * percent).toInt()
    } else {
        requiredWidth = (shortSide * percent).toInt()
        requiredHeight = (longSide * percent).toInt()
    }

    return w >= requiredWidth && h >= requiredHeight
}
