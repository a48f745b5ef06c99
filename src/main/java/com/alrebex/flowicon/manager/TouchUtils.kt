package com.alrebex.flowicon.manager

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import com.alrebex.flowicon.manager.internal.FlowIconTouchListener
import com.alrebex.flowicon.manager.internal.FlowUnit
import com.alrebex.out.RXAdInfo
import com.alrebex.out.flowicon.FlowConfig
import kotlin.math.abs

/** Moves the flow icon window with the finger; a touch that does not move is a click. */
internal class TouchUtils(activity: Activity, private val config: FlowConfig, private val unit: FlowUnit) {

    /**
     * A finger move shorter than this in both x and y still counts as a tap.
     */
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startX = 0
    private var startY = 0

    fun handleViewTouch(view: View, event: MotionEvent, windowManager: WindowManager, params: WindowManager.LayoutParams) {
        val dragListener = config.flowEventListener as? FlowIconTouchListener
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used, because the window itself moves under the
                // finger and view coordinates would shift with it.
                downX = event.rawX
                downY = event.rawY
                startX = params.x
                startY = params.y
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // For example, with a slop of 24 px, a 10 px jitter neither moves the window nor
                // starts a drag.
                if (!unit.isDragging && abs(dx) < touchSlop && abs(dy) < touchSlop) return
                if (!unit.isDragging) {
                    unit.setDragging(true)
                    dragListener?.onDragStart(view, event)
                }
                // The window follows the finger's total offset from the down point, not per-event
                // steps, so rounding errors do not add up.
                params.x = startX + dx.toInt()
                params.y = startY + dy.toInt()
                windowManager.updateViewLayout(view, params)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (unit.isDragging) {
                    unit.setDragging(false)
                    dragListener?.onDragEnd(view)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    unit.setClicked(true)
                    config.flowEventListener?.onClick(RXAdInfo(unit.unitId))
                }
            }
        }
    }
}
