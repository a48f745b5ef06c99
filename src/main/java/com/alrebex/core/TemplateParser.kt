package com.alrebex.core

import com.alrebex.cache.database.entity.Template
import org.json.JSONObject

/**
 * Null data gives no template, and a missing template_id reads as 0.
 */
class TemplateParser {

    /** The template in the server's "data", stamped with the time it came. */
    fun parseTemplate(unitId: String, data: JSONObject?): Template? =
        data?.let { Template(unitId, it.optInt("template_id"), System.currentTimeMillis()) }
}
