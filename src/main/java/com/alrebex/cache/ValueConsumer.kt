/*
 * Single-method callback interface that receives one value of type T.
 */
package com.alrebex.cache

interface ValueConsumer<T> {
    fun accept(data: T)
}
