/*
 * Access-ordered map that drops its least recently used entry once size exceeds maxEntries.
 */
package com.alrebex.cache

class LruCache<K, V>(private val maxEntries: Int) : LinkedHashMap<K, V>(maxEntries, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
        return size > maxEntries
    }
}
