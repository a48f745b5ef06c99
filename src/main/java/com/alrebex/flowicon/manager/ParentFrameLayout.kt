package com.alrebex.flowicon.manager

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.alrebex.flowicon.manager.internal.FlowIconVisibilityListener
import com.alrebex.flowicon.manager.internal.FlowTouchListener
import com.alrebex.flowicon.manager.internal.FlowUnit
import com.alrebex.out.flowicon.FlowConfig

/**
 * The flow icon window's root: hands on its touches, tells once when first laid out, and tells
 * the config's listener of its visibility changes and, once, of its first showing.
 */
@SuppressLint("ViewConstructor")
internal class ParentFrameLayout(
    context: Context,
    private val config: FlowConfig,
    private val unit: FlowUnit
) : FrameLayout(context) {

    interface LayoutListener {
        fun onLayout()
    }

    private var touchListener: FlowTouchListener? = null
    private var layoutListener: LayoutListener? = null
    /**
     * Both flags flip once and are never reset, so their callbacks fire at most once per window.
     */
    private var laidOut = false
    private var shown = false

    fun setTouchListener(listener: FlowTouchListener) {
        touchListener = listener
    }

    fun setLayoutListener(listener: LayoutListener) {
        layoutListener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only the first layout calls back. Later layouts, such as those during a drag, do not.
        if (!laidOut) {
            laidOut = true
            layoutListener?.onLayout()
        }
    }

    /** Touches go to the window's drag handling, not to the icon inside. */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchListener?.onTouch(event)
        // Returning true keeps the rest of the gesture, MOVE and UP, coming here after DOWN.
        return true
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes of ancestors also arrive here. Only the window's own changes count.
        if (changedView !== this) return
        val listener = config.flowEventListener as? FlowIconVisibilityListener ?: return
        // A closed unit never reports becoming visible, though its visibility changes are still
        // reported.
        if (getVisibility() == VISIBLE && !shown && !unit.isClosed) {
            shown = true
            listener.onBecomeVisible()
        }
        listener.onVisibilityChanged(getVisibility())
    }
}
