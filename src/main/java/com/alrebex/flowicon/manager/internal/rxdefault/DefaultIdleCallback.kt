/*
 * A default idle callback that shows a short toast saying the event has not started yet. It posts
 * the toast to the UI thread, so it can be called from any thread.
 */
package com.alrebex.flowicon.manager.internal.rxdefault

import android.widget.Toast
import app.device.AppContextHolder
import com.alrebex.out.flowicon.interfaces.OnFlowIdelCallback
import com.alrebex.rcommonlib.tools.ThreadUtils

class DefaultIdleCallback: OnFlowIdelCallback {

    private fun showNotStartedToast() {
        Toast.makeText(AppContextHolder.getContext(), "The event has not started yet, please wait", Toast.LENGTH_SHORT).show()
    }

    override fun idelHandler() {
        ThreadUtils.runOnUiThread {
            showNotStartedToast()
        }
    }
}
