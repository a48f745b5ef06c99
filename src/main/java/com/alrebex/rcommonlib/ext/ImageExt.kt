package com.alrebex.rcommonlib.ext

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Loads the image into Glide's caches from any thread; tells whether it worked (false for no URL). */
fun preloadImage(url: String?, context: Context, callback: (Boolean) -> Unit) {
    // No URL answers false at once, on the caller's thread.
    if (url.isNullOrEmpty()) return callback(false)
    // The application context keeps the load from being tied to a shorter lifecycle.
    Glide.with(context.applicationContext).load(url).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            callback(false)
            // Returning false lets Glide carry on with its own handling.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            callback(true)
            return false
        }
    }).submit()
}
