package com.alrebex.flowicon.engine

import android.view.View

/**
 * After 3 s without interaction, slides the icon half out of its window towards the nearer screen
 * edge; stop brings it back.
 */
class HalfHiddenEngine(private val unitId: String, private val iconView: View) : FlowIconEngine() {

    override fun init() {}

    override fun getEngineKey() = "flow_half_hidden_$unitId"

    fun start() {
        // Stopping first drops any pending hide and brings the icon back before the 3 s wait
        // starts over.
        stop()
        obtainQueue().post(3000L) {
            val location = IntArray(2).also { iconView.getLocationOnScreen(it) }
            val screenWidth = iconView.resources.displayMetrics.widthPixels
            // This compares the icon's centre with the screen's. For example, a 120 px icon at
            // x=100 on a 1080 px screen has its centre at 160, which is below 540, so it slides 60
            // px left.
            val toLeft = location[0] + iconView.width / 2 < screenWidth / 2
            iconView.translationX = (if (toLeft) -iconView.width else iconView.width) / 2f
        }
    }

    fun stop() {
        obtainQueue().reset()
        iconView.translationX = 0f
    }

    fun release() {
        releaseQueue()
        destroy()
    }

    override fun destroy() {}
}

/**
 * Swaps the flow icon's offer for a new one: every 60 s while it runs, or once after a delay (as
 * after a click).
 */
class RefreshEngine(private val unitId: String, private val refresh: () -> Unit) : FlowIconEngine() {

    override fun init() {}

    override fun getEngineKey() = "flow_refresh_$unitId"

    fun start() {
        // Clearing the queue first keeps two refresh cycles from running side by side.
        stop()
        scheduleRefresh(REFRESH_INTERVAL_MS)
    }

    fun scheduleRefresh(delayMs: Long) {
        obtainQueue().post(delayMs) {
            refresh()
            // Each refresh schedules the next one 60 s later, so even a one-off delayed refresh
            // starts the periodic cycle.
            scheduleRefresh(REFRESH_INTERVAL_MS)
        }
    }

    fun stop() = obtainQueue().reset()

    fun release() {
        releaseQueue()
        destroy()
    }

    override fun destroy() {}

    companion object {
        const val REFRESH_INTERVAL_MS = 60_000L
    }
}
