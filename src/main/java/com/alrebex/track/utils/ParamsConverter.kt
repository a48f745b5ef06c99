package com.alrebex.track.utils

/** Event parameter maps as the JSON text they are stored in. */
object ParamsConverter {
    fun mapToString(map: Map<String, Any?>): String = map.toJsonString()

    /**
     * The reverse of mapToString, for text that it wrote.
     */
    fun stringToMap(text: String): Map<String, Any?> = text.parseObject()
}
