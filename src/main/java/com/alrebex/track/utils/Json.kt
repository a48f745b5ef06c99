/*
 * Converts between JSON object text and flat maps: parseObject copies top-level keys, and
 * toJsonString serializes through JSONObject.
 */
package com.alrebex.track.utils

import org.json.JSONObject

fun String.parseObject(): Map<String, Any?> {
    val jsonObject = JSONObject(this)
    val iterator = jsonObject.keys()
    val map = mutableMapOf<String, Any>()
    while (iterator.hasNext()) {
        val key = iterator.next().toString()
        // Nested objects stay JSONObject values here.
        map[key] = jsonObject[key]
    }
    return map
}

fun Map<String, Any?>.toJsonString() : String = JSONObject(this).toString()
