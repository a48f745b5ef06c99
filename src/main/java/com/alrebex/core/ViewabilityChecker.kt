package com.alrebex.core

import android.view.View

class ViewabilityChecker {

    /**
     * Always returns without measuring, whatever view or percent is passed.
     */
    fun checkViewable(view: View, minViewablePercent: Float = 0.66f) {
        // No viewability measurement is performed.
    }
}
