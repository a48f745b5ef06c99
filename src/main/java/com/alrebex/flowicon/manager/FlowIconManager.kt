/*
 * Keeps a process-wide registry of floating windows in a concurrent map and routes show, hide and
 * remove requests to the window stored for a unit. createFlow must come first: it builds a
 * FlowWindow and starts its asynchronous init, and it stores the window only once init reports
 * success. Until then the other calls do nothing for that unit. Lookups key on the unit id, so
 * they only find windows created with that id as the tag.
 */
package com.alrebex.flowicon.manager

import android.app.Activity
import android.view.View
import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.flowicon.FlowConfig
import com.alrebex.flowicon.manager.internal.FlowUnit
import java.util.concurrent.ConcurrentHashMap

object FlowIconManager {

    /**
     * A concurrent map, since entries are written from the init callback as well as read by the
     * public calls.
     */
    private val windowMap = ConcurrentHashMap<String, FlowWindow>()

    fun hideFlow(flowUnit: FlowUnit) {
        getFlow(flowUnit.unitId)?.setVisibilityState(View.GONE)
    }
    fun showFlow(flowUnit: FlowUnit) {
        getFlow(flowUnit.unitId)?.setVisibilityState(View.VISIBLE)
    }

    private fun getFlow(tag: String): FlowWindow? {
        return windowMap[tag]
    }

    fun createFlow(activity: Activity, tag: String, layoutView: View, config: FlowConfig, flowUnit: FlowUnit) {
        if (!containsTag(tag)) {
            FlowWindow(
                activity = activity,
                layoutView = layoutView,
                config = config,
                internalState = flowUnit
            ).also {
                it.initAsync(object : FlowWindow.CreateListener {
                    override fun onCreate(success: Boolean) {
                        if (success) {
                            windowMap[tag] = it
                        }
                    }
                })
            }
        } else {
            // A tag already in the map is reported as error 9012 to the config's listener, if one
            // is set, and no window is built.
            config.getFlowEventListener()?.onCreateError(
                RXAdInfo(flowUnit.unitId), RXError(
                    "9012",
                    "Tag exception. You can not use same unit to create flow."
                ))
        }
    }

    fun removeFlow(flowUnit: FlowUnit) {
        // The window is dismissed before it leaves the map; when no window is stored, both steps
        // do nothing.
        getFlow(flowUnit.unitId)?.dismiss()
        windowMap.remove(flowUnit.unitId)
    }

    fun removeFlowIfActivityFinished(activity: Activity, flowUnit: FlowUnit) {
        if (activity.isFinishing) {
            // 该Activity销毁了，如果存储的悬浮窗是用该Activity创建的，就remove掉
            val controller = getFlow(flowUnit.unitId)
            val layoutParams = controller?.params ?: return
            val token = layoutParams.token ?: return
            // A window made from a different activity has another token and is left in place.
            if (token == activity.window?.decorView?.windowToken) {
                removeFlow(flowUnit)
            }
        }
    }

    private fun containsTag(tag: String): Boolean {
        return windowMap.containsKey(tag)
    }
}
