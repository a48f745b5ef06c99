/*
 * Shows a floating view in an application panel window tied to the activity's window token.
 * initAsync defers setup to a post on the content view, and initialize then builds TouchUtils and
 * the layout params and adds an invisible ParentFrameLayout to the WindowManager. On its layout
 * callback the frame is positioned, marked created, reported and made visible. Touches go to
 * TouchUtils along with the same params object, which updateViewPosition and showViewInternal also
 * write. The FlowUnit flags (created, showing, dragging, clicked) are set along this path and all
 * cleared again by removeFloatingView.
 */
package com.alrebex.flowicon.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.flowicon.FlowConfig
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.rcommonlib.utils.ScreenUtils
import com.alrebex.flowicon.manager.internal.FlowTouchListener
import com.alrebex.flowicon.manager.internal.FlowUnit
import kotlin.math.min

internal class FlowWindow(
    private val activity: Activity,
    private val layoutView: View,
    private val config: FlowConfig,
    private val internalState: FlowUnit
) {
    /**
     * Built from the unit id the first time an event is reported, then reused for every listener
     * call.
     */
    private val adInfo by lazy {
        RXAdInfo(internalState.getUnitId())
    }
    private lateinit var windowManager: WindowManager
    lateinit var params: WindowManager.LayoutParams
    private var frameLayout: ParentFrameLayout? = null
    private lateinit var touchUtils: TouchUtils

    interface CreateListener {
        fun onCreate(success: Boolean)
    }

    /**
     * The order matters: touchUtils must exist before the touch listener can fire, and
     * windowManager and params must be set before createFrameLayout adds the view. Any exception
     * is reported as error 9012 and yields false.
     */
    private fun initialize(): Boolean {
        return try {
            touchUtils = TouchUtils(activity, config, internalState)
            initWindowParams()
            createFrameLayout()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            config.flowEventListener?.onCreateError(adInfo, RXError("9012", e.message ?: ""))
            false
        }
    }

    private fun initWindowParams() {
        windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            // Read at call time; initAsync runs this through a post on the content view, so it is
            // read only after the activity's views exist.
            token =
                activity.window?.decorView?.windowToken
            format = PixelFormat.RGBA_8888
            gravity = Gravity.TOP or Gravity.START
            // 设置不干扰用户其他窗口的操作
            val flagNotFocusable = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            // 设置窗口可以延伸到屏幕之外
            val flagLayoutnoLimit = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            // 窗口以外的触摸事件传递给后面的窗口
            val flagNotTouchModal =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            // With immersionStatusBar, FLAG_LAYOUT_NO_LIMITS lets the window extend over the
            // status bar area.
            flags = if (config.immersionStatusBar) {
                flagNotFocusable or flagLayoutnoLimit or flagNotTouchModal
            } else {
                flagNotFocusable or flagNotTouchModal
            }
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // updateViewPosition overwrites both values after the first layout, once the view's
            // size is known.
            x = config.percentLocation.first
            y = config.percentLocation.second

        }
        this.params = params
    }

    fun dismiss() {
        if (frameLayout != null && !internalState.isClosed()) {
            removeFloatingView()
        }
    }

    fun initAsync(callback: CreateListener) {
        val contentView: View? = activity.findViewById(android.R.id.content)
        if (contentView != null) {
            // The callback receives the result of initialize, so false means setup failed and the
            // error was already reported.
            contentView.post { notifyCreated(callback) }
        } else {
            config.flowEventListener?.onCreateError(adInfo, RXError("9012", "Activity is null."))
        }
    }

    private fun notifyCreated(callback: CreateListener) {
        callback.onCreate(initialize())
    }

    private fun createFrameLayout() {
        frameLayout = ParentFrameLayout(activity, config, internalState)
        frameLayout!!.apply {
            addView(layoutView)
            // Starts hidden so it does not appear at the initial params position before onLayout
            // moves it.
            this.visibility = View.INVISIBLE
            windowManager.addView(this, params)
            setTouchListener(object : FlowTouchListener {
                override fun onTouch(event: MotionEvent) {
                    touchUtils.handleViewTouch(
                        this@apply,
                        event,
                        windowManager,
                        params
                    )
                }
            })
            setLayoutListener(object :
                ParentFrameLayout.LayoutListener {
                override fun onLayout() {
                    // Position first, then the created flag and the onCreated event, then
                    // visibility, so the view is shown already at its final place.
                    updateViewPosition(this@apply)
                    internalState.setCreated(true)
                    config.flowEventListener?.onCreated(adInfo)
                    showViewInternal(this@apply)
                }
            })
        }
    }

    @SuppressLint("RtlHardcoded")
    private fun updateViewPosition(view: View?) {
        if (view == null) return
        // 获取屏幕的宽高
        val size = Rect()
        windowManager.defaultDisplay.getRectSize(size)
        // 获取控件的坐标
        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        // 处理x轴
        params.x = min(
            size.left + if (config.customAbsoluteLocation)
                config.absoluteLocation.first
            else
                (size.right * config.percentLocation.first / 100f).toInt(),
            size.right - view.width
        )
        // 处理y轴
        val screenHeight = ScreenUtils.getScreenHeight(view.context)
        // The status bar height is only subtracted when the view sits lower on screen than
        // params.y, which means the window was pushed down by the status bar.
        val statusBarHeight =
            if (viewLocation[1] > params.y) ScreenUtils.getStatusBarHeight(
                view
            ) else 0
        val usableHeight = screenHeight - view.height - statusBarHeight
        // Absolute positions skip the clamp. Otherwise the smaller height is scaled: usable 1800,
        // app-based 1900, percent 50 gives 900.
        params.y = if (config.customAbsoluteLocation) {
            config.absoluteLocation.second
        } else {
            (min(
                usableHeight,
                if (config.immersionStatusBar) ScreenUtils.getAppHeight(view.context) - view.height else ScreenUtils.getAppHeight(
                    view.context
                ) + ScreenUtils.getStatusBarHeight(view) - view.height
            ) * (config.percentLocation.second / 100f)).toInt()
        }
        windowManager.updateViewLayout(view, params)
    }

    private fun showViewInternal(view: View) {
        // Skipped if the frame was never created or the unit is closed, so a closed flow is not
        // shown again.
        if (frameLayout != null && !internalState.isClosed()) {
            view.visibility = View.VISIBLE
            internalState.setShowing(true)
            windowManager.updateViewLayout(frameLayout, params)
        }
    }

    fun removeFloatingView(force: Boolean = false) {
        try {
            windowManager.let {
                // force uses removeViewImmediate, which removes synchronously. Any exception, for
                // example when the view is not attached, is only logged, and the flags below are
                // then left unchanged.
                if (force) {
                    it.removeViewImmediate(frameLayout)
                } else {
                    it.removeView(frameLayout)
                }
                // 从布局中移除所有子视图
                frameLayout?.removeAllViews()
                // Clearing all four flags lets the same FlowUnit report a fresh, not-created state
                // afterwards.
                internalState.setDragging(false)
                internalState.setCreated(false)
                internalState.setShowing(false)
                internalState.setClicked(false)
            }
        } catch (e: Exception) {
            RXLogUtil.d("Flow close exception：$e")
        }
    }

    fun setVisibilityState(visibility: Int) {
        frameLayout?.let { parentLayout ->
            if (parentLayout.childCount < 1) return
            parentLayout.visibility = visibility
            if (visibility == View.VISIBLE) {
                internalState.setShowing(true)
                config.flowEventListener?.onShow(adInfo)
            } else {
                internalState.setShowing(false)
                config.flowEventListener?.onHide(adInfo)
            }
        }
    }
}
