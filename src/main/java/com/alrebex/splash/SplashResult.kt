package com.alrebex.splash

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alrebex.RXError
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.cache.database.repository.SplashRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.splash.RXSplashAd
import com.alrebex.out.splash.RXSplashEventListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A loaded splash: its view shows the unit's newest cached offer full screen with a 5 s skip
 * countdown. A tap clicks the ad and closes the splash, the countdown's end or the skip closes
 * it; the image shown is the show's success.
 */
class SplashResult(private val unitId: String, private val requestId: String) : RXSplashAd {

    private val tracker = SplashEventTracker()
    private val adInfo = RXAdInfo(unitId)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Guards dismiss and the countdown, so the splash closes and is reported once.
     */
    private var dismissed = false

    override fun setEventListener(eventListener: RXSplashEventListener?) {
        tracker.setEventListener(eventListener)
    }

    override fun getSplashView(activity: Activity): View? {
        val setting = SettingRepository.getSetting(unitId) ?: SettingRepository.getDefaultSetting()
        // No cached offer for the unit means no view.
        val offer = SplashRepository.getShowOfferByUnitId(setting, unitId) ?: return null
        // Price and tracker are set before any view is made, so every later event carries this
        // offer.
        adInfo.applyPrice(offer)
        tracker.setOfferSplash(offer)
        tracker.setRequestId(requestId)
        val root = FrameLayout(activity)
        val image = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        root.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val skip = TextView(activity).apply { setPadding(32, 32, 32, 32) }
        root.addView(skip, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        image.setOnClickListener {
            tracker.onClick(adInfo)
            dismiss(true)
        }
        skip.setOnClickListener { dismiss(false) }
        // The countdown starts only once the image is ready. After a failed load there is no
        // timer, so only a tap or the skip closes it.
        Glide.with(activity).load(offer.image).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                tracker.onShowFailure(adInfo, RXError(9019, e?.message ?: "image load failed"))
                // Returning false lets Glide go on handling the result on its target as usual.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                tracker.onShowSuccess(adInfo)
                countDown(skip, COUNTDOWN_SECONDS)
                return false
            }
        }).into(image)
        return root
    }

    private fun countDown(skip: TextView, seconds: Int) {
        if (dismissed) return
        // At 0 the splash closes as a non-click. From 5 the labels go "Skip 5" down to "Skip 1",
        // then it closes about 5 s after the image showed.
        if (seconds == 0) return dismiss(false)
        skip.text = "Skip $seconds"
        handler.postDelayed({ countDown(skip, seconds - 1) }, 1000L)
    }

    /** Closes the splash once, telling whether a click closed it. */
    private fun dismiss(isClick: Boolean) {
        if (dismissed) return
        dismissed = true
        // Drops the pending countdown step, so none runs after the close.
        handler.removeCallbacksAndMessages(null)
        tracker.notifyDismiss(adInfo, isClick)
    }

    companion object {
        const val COUNTDOWN_SECONDS = 5
    }
}
