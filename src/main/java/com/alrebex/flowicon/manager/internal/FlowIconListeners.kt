package com.alrebex.flowicon.manager.internal

import android.view.MotionEvent
import android.view.View

/** Told when the user starts and ends dragging the flow icon. */
interface FlowIconTouchListener {
    /**
     * The flow event listener receives these only if it also implements this interface.
     */
    fun onDragStart(view: View, event: MotionEvent)
    fun onDragEnd(view: View)
}

/** Told when the flow icon's window becomes visible, and of each visibility change. */
interface FlowIconVisibilityListener {
    fun onBecomeVisible()
    fun onVisibilityChanged(visibility: Int)
}
