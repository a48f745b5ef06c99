package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import org.json.JSONObject

/** An offer that plays a video before its end card. */
abstract class OfferVideo : OfferBase() {

    @ColumnInfo(name = "video_url")
    var videoUrl: String = ""

    override fun parseJson(json: JSONObject) {
        // optString gives "" when video_url is missing, never null.
        videoUrl = json.optString("video_url")
    }
}
