/*
 * Shows a cached interstitial offer on top of the shared video activity base. It supplies the
 * offer, the setting and the layout, and reports outcomes to the listener of the registered ad.
 * getCallback returns nothing until getVideoOffer has looked up the controller by unit id. When no
 * offer is cached, every callback call is skipped. initView picks a full or half screen layout,
 * then loads the offer image with Glide, which reports ready or failure through that listener.
 */
package com.alrebex.interstitial

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.repository.InterstitialRepository
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.open.R
import com.alrebex.playercommon.business.InterstitialCallback
import com.alrebex.playercommon.ui.BaseVideoActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alrebex.utils.TemplateUtils

class RXInterstitialActivity : BaseVideoActivity() {
    /**
     * Lazy, so the setting is looked up by unit id only on first use; falls back to the default
     * setting when none is stored for it.
     */
    private val interSetting by lazy {
        SettingRepository.getSetting(unitId) ?: SettingRepository.getDefaultSetting()
    }

    /**
     * Set only in getVideoOffer; it stays null when no interstitial is cached for the unit, which
     * silences every listener call.
     */
    private var controller: InterstitialAdImpl? = null

    override fun isHalfScreen(): Boolean {
        return TemplateUtils.isHalfScreen(template.templateId, offer?.image)
    }

    override fun isFullScreen(): Boolean {
        return TemplateUtils.isFullScreen(template.templateId, offer?.image)
    }

    override fun getCallback(): InterstitialCallback? {
        return controller?.wrapperListener
    }

    override fun getVideoOffer(): OfferVideo? {
        val interstitial = InterstitialRepository.getInterstitialByUnitId(unitId)
        if (interstitial != null) {
            controller = InterstitialRegistry.getAd(interstitial.unitId)
        }
        return interstitial
    }

    override fun getSetting(): Setting {
        return interSetting
    }

    override fun initView() {
        setContentView(if (isFullScreen()) R.layout.roulax_activity_interstitial else R.layout.roulax_activity_interstitial_half)
        loadImage(offer?.image)
        // The image load runs before this null check, so a missing offer still reports a show
        // failure through loadImage.
        val bindOffer = offer ?: return
        findViewById<TextView>(R.id.roulax_ad_cta).text = bindOffer.cta
        // This is a nullable lookup, so a layout without the description view is skipped instead
        // of crashing.
        findViewById<TextView?>(R.id.roulax_ad_desc)?.text = bindOffer.desc
    }

    override fun onPlayFailed() {
        // The failure is reported with a null offer, and then the activity closes.
        controller?.wrapperListener?.onShowFail(null, RXError.CACHE_NULL)
        finish()
    }

    override fun onFinish() {
        // The close is reported with the current offer before finish, so the listener hears it
        // while the activity still exists.
        controller?.wrapperListener?.onClose(offer)
        finish()
    }

    private fun loadImage(imageUrl: String?) {
        // A null or empty URL reports AD_ERROR_OFFER and skips Glide entirely, so the image view
        // stays empty and onReady never fires.
        if (imageUrl.isNullOrEmpty()) {
            getCallback()?.onShowFail(offer, RXError.AD_ERROR_OFFER)
            return
        }
        findViewById<ImageView>(R.id.roulax_inter_image).let { imageView ->
            Glide.with(imageView.context)
                .load(imageUrl)
                .timeout(10000)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Only the first root cause decides the error. An HTTP failure maps to
                        // INTERSTITIAL_HTTP_ERROR; anything else maps to code 9019 with its
                        // localized message, or "unknown" when there is no cause or message.
                        val throwable = e?.rootCauses?.getOrNull(0)
                        if (throwable is HttpException) {
                            getCallback()?.onShowFail(offer, RXError.INTERSTITIAL_HTTP_ERROR)
                        } else {
                            val message = throwable?.localizedMessage ?: "unknown"
                            getCallback()?.onShowFail(offer, RXError( "9019", message))
                        }
                        // Returning false lets Glide still pass the failure on to the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Ready is signaled only after the image has loaded, not when the offer
                        // text is bound.
                        getCallback()?.onReady(offer)
                        return false
                    }
                })
                .into(imageView)
        }
    }
}
