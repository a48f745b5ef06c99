package com.alrebex.rcommonlib.utils

import android.content.Context
import android.graphics.drawable.Drawable

object AppInfoUtil {
    fun getPackageName(context: Context): String = context.packageName

    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * The drawable is loaded anew on each call; nothing is cached here.
     */
    fun getAppIcon(context: Context): Drawable? =
        context.applicationInfo.loadIcon(context.packageManager)
}
