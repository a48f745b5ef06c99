/*
 * Declares a callback that receives raw MotionEvent touch events.
 */
package com.alrebex.flowicon.manager.internal

import android.view.MotionEvent

internal interface FlowTouchListener {
    fun onTouch(event: MotionEvent)
}
