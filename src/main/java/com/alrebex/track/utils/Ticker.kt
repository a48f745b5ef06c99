package com.alrebex.track.utils

import java.util.Timer
import kotlin.concurrent.timer

/** Ticks once a second on its own thread from start(). */
class Ticker(private val listener: TickListener) {

    private var timer: Timer? = null

    fun start() {
        // A second start is ignored. The daemon thread does not keep the process alive.
        if (timer == null) timer = timer("rx-ticker", daemon = true, period = 1000L) { listener.onTick() }
    }

    interface TickListener {
        fun onTick()
    }
}
