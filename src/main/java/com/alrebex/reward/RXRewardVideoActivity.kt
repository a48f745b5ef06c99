package com.alrebex.reward

import android.app.AlertDialog
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.repository.RewardVideoRepository
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.playercommon.business.InterstitialCallback
import com.alrebex.playercommon.ui.BaseVideoActivity

/**
 * Plays the unit's reward video. Played through, it rewards; closed before that, it asks first
 * (with the ad's alert text) and gives no reward.
 */
class RXRewardVideoActivity : BaseVideoActivity() {

    /**
     * Lazy, so the registry is read on first use, once unitId can be read.
     */
    private val ad by lazy { RewardVideoRegistry.getAd(unitId) }
    /**
     * Set only when playback reaches its end; it decides whether closing asks first.
     */
    private var completed = false

    override fun getVideoOffer(): OfferVideo? = RewardVideoRepository.getRewardVideoByUnitId(unitId)

    override fun getCallback(): InterstitialCallback? = ad?.wrapperListener

    override fun getSetting(): Setting = SettingRepository.getSetting(unitId) ?: SettingRepository.getDefaultSetting()

    override fun isHalfScreen() = false

    override fun isFullScreen() = true

    override fun initView() {
        val root = FrameLayout(this)
        val video = VideoView(this)
        root.addView(video, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        // The close button goes through onFinish, so an early close asks before it closes.
        val close = TextView(this).apply { text = "X"; setPadding(32, 32, 32, 32); setOnClickListener { onFinish() } }
        root.addView(close, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        val cta = TextView(this).apply {
            text = offer?.cta
            setPadding(32, 32, 32, 32)
            setOnClickListener { getCallback()?.onClick(offer) {} }
        }
        root.addView(cta, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        setContentView(root)
        // Marked done before the reward is told, so a later close skips the dialog and closes at
        // once.
        playVideo(video) {
            completed = true
            ad?.wrapperListener?.onRewarded()
        }
    }

    /**
     * A video that cannot play is reported as a missing cache, and the activity closes.
     */
    override fun onPlayFailed() {
        getCallback()?.onShowFail(offer, RXError.CACHE_NULL)
        finish()
    }

    override fun onFinish() {
        val callback = ad?.wrapperListener
        // With no listener there is no one to ask or tell, so it just closes.
        if (completed || callback == null) {
            callback?.onClose(offer)
            finish()
            return
        }
        // The listener hears that the dialog opened before it shows. Confirming closes with no
        // reward, and continuing leaves the video playing.
        callback.showCloseDialog(offer)
        AlertDialog.Builder(this)
            .setMessage(ad?.alertDesc ?: "Close the video and lose the reward?")
            .setPositiveButton("Close") { _, _ ->
                callback.onCloseConfirm(offer)
                callback.onClose(offer)
                finish()
            }
            .setNegativeButton("Continue") { _, _ -> callback.onCloseCancel(offer) }
            .show()
    }
}
