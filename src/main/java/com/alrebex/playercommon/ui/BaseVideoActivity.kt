package com.alrebex.playercommon.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.entity.Template
import com.alrebex.cache.database.repository.TemplateRepository
import com.alrebex.open.R
import com.alrebex.playercommon.business.InterstitialCallback
import com.alrebex.playercommon.business.VideoSourceChecker

/**
 * The full-screen ad player of a unit (extra "unit_id"): shows the unit's cached offer, tells its
 * callback, and ends through onFinish. A missing offer or callback is onPlayFailed. Views with the
 * ids roulax_ad_cta and roulax_ad_close click the ad and close it.
 */
abstract class BaseVideoActivity : Activity() {

    /** The unit id the ad was started for. */
    protected val unitId: String by lazy { intent.getStringExtra("unit_id") ?: "" }

    /**
     * Lazy, because the intent isn't available until the activity is created.
     */
    protected val template: Template by lazy { TemplateRepository.getTemplate(unitId) }

    protected var offer: OfferVideo? = null

    abstract fun getVideoOffer(): OfferVideo?
    abstract fun getCallback(): InterstitialCallback?
    abstract fun getSetting(): Setting
    abstract fun isHalfScreen(): Boolean
    abstract fun isFullScreen(): Boolean
    abstract fun initView()
    abstract fun onPlayFailed()
    abstract fun onFinish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        offer = getVideoOffer()
        // A callback that isn't valid, such as the base InterstitialCallback, fails like a missing
        // offer.
        if (offer == null || getCallback()?.isValid() != true) {
            // Nothing else runs after a failure: there is no view and no show event.
            onPlayFailed()
            return
        }
        if (isHalfScreen()) {
            // 90% of the screen width, e.g. 972 px on a 1080 px screen; the height wraps the
            // content.
            window.setLayout(resources.displayMetrics.widthPixels * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initView()
        // The click's work is in the callback's onClick; the block passed here is empty.
        findViewById<View?>(R.id.roulax_ad_cta)?.setOnClickListener { getCallback()?.onClick(offer) {} }
        findViewById<View?>(R.id.roulax_ad_close)?.setOnClickListener { onFinish() }
        // onShow fires after the views are set up, so impressions are pinged only for an ad that
        // was laid out.
        getCallback()?.onShow(offer)
    }

    /** Plays the offer's downloaded video; onEnd when it has played through. */
    protected fun playVideo(videoView: VideoView, onEnd: () -> Unit) {
        // This plays the cached file's path, not the URL, so the video must be downloaded first.
        videoView.setVideoPath(VideoSourceChecker.cacheFile(this, offer?.videoUrl).path)
        videoView.setOnCompletionListener { onEnd() }
        // Returning true marks the error handled, so the completion listener doesn't also run
        // onEnd.
        videoView.setOnErrorListener { _, _, _ -> onPlayFailed(); true }
        videoView.start()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = onFinish()
}
