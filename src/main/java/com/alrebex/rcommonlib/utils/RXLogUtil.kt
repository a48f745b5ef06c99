/*
 * Logs with the fixed tag prefix plus an optional suffix, and a null message prints as "null".
 */
package com.alrebex.rcommonlib.utils

import android.util.Log

object RXLogUtil {

    private const val TAG = "Roulax_SDK"

    /**
     * 打印 debug 日志
     */
    fun d(msg: Any?, tag: String = "") {
        Log.d("$TAG$tag", "$msg")
    }

    /**
     * 打印 error 日志
     */
    fun e(msg: Any?, tag: String = "") {
        Log.e("$TAG$tag", "$msg")
    }

}
