package com.alrebex.tools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlLauncher {
    /** Opens the URL in the app that handles it; false when none does. */
    fun launch(context: Context, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return try {
            // NEW_TASK lets a context that is no activity start it.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
