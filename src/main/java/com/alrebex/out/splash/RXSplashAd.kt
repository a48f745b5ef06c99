package com.alrebex.out.splash

import android.app.Activity
import android.view.View

interface RXSplashAd {
    /**
     * Null is accepted, which leaves no one to hear the events.
     */
    fun setEventListener(eventListener: RXSplashEventListener?)
    /**
     * Null when there is no view to give.
     */
    fun getSplashView(activity: Activity): View?
}
