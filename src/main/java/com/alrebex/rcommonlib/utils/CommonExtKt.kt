package com.alrebex.rcommonlib.utils

import android.os.Looper

/**
 * Returns a list containing only the non-null elements of [other].
 */
fun <T : Any> filterNotNull(other: Collection<T?>): List<T> {
    // The list is presized to the input size, which is the most it can hold once nulls are
    // dropped.
    return other.filterNotNullTo(ArrayList(other.size))
}

/**判断是否是主线程**/
fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()


/**判断是否不是主线程**/
fun isNotMainThread() = !isMainThread()


/**
 * Executes [blockTrue] if the condition is true.
 */
inline fun Boolean.runIfTrue(blockTrue: () -> Unit): Boolean {
    // Returns the receiver unchanged, so calls can be chained with runIfFalse.
    return if (this) blockTrue().let { true } else this
}


/**
 * Executes [blockFalse] if the condition is false.
 */
inline fun Boolean.runIfFalse(blockFalse: () -> Unit): Boolean {
    return if (this) this else blockFalse().let { false }
}
