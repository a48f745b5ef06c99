package com.alrebex.rcommonlib.utils

import android.content.Context

object AdIdUtils {
    /**
     * The advertising id from the Play services client, when the app carries it; empty otherwise
     * or when the lookup fails. Blocks: call it off the main thread.
     */
    fun getAdId(context: Context): String = try {
        // Looked up by reflection so the code runs without the Play services library; a missing
        // class ends in the empty result.
        val client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
        val info = client.getMethod("getAdvertisingIdInfo", Context::class.java).invoke(null, context)
        info?.javaClass?.getMethod("getId")?.invoke(info) as? String ?: ""
    } catch (e: Exception) {
        ""
    }
}
