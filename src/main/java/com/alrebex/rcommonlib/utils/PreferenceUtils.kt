package com.alrebex.rcommonlib.utils

import android.content.Context

/**
 * Files are opened private to this app; a missing key gives defValue.
 */
object PreferenceUtils {
    /** A long kept in the named preferences file. */
    fun getLongValue(context: Context, spName: String, key: String, defValue: Long): Long =
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, defValue)
}
