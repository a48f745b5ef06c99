package com.alrebex.playercommon.business

import android.content.Context
import com.alrebex.rcommonlib.nohttp.tools.HashUtils
import com.alrebex.rcommonlib.tools.ThreadUtils
import java.io.File
import java.net.URL

/** The ads' videos, downloaded once into the app's cache and played from there. */
object VideoSourceChecker {

    /**
     * The file name is the URL's MD5, so each URL maps to one file; a null and an empty URL share
     * a name.
     */
    fun cacheFile(context: Context, url: String?): File =
        File(File(context.cacheDir, "rx_video"), HashUtils.getMD5ForString(url ?: ""))

    /** Whether the URL's video is already downloaded. */
    fun isReady(context: Context, url: String?): Boolean =
        !url.isNullOrEmpty() && cacheFile(context, url).length() > 0

    fun getSource(context: Context): VideoSourceChecker = this

    /**
     * Downloads the video off the main thread (30 s to connect and per read), then tells on the
     * main thread whether it worked, with the cached file's path.
     */
    fun load(context: Context, url: String?, callback: (Boolean, String?) -> Unit) {
        ThreadUtils.execute {
            val file = cacheFile(context, url)
            val ok = try {
                file.parentFile?.mkdirs()
                // The video is written to a .part file and renamed, so isReady never sees a
                // half-written video.
                val part = File(file.path + ".part")
                val connection = URL(url).openConnection().apply { connectTimeout = 30000; readTimeout = 30000 }
                connection.getInputStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                // An empty download counts as a failure and is never renamed into place.
                part.length() > 0 && part.renameTo(file)
            } catch (e: Exception) {
                // Any error, including a null or malformed URL, reports false.
                false
            }
            ThreadUtils.runOnUiThread { callback(ok, if (ok) file.path else null) }
        }
    }
}
