package com.alrebex.click2.handler

import android.content.Intent
import android.net.Uri
import app.device.AppContextHolder
import com.alrebex.click2.ClickException
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickJumpListener
import com.alrebex.click2.listener.JsInterfaceListener
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.tools.UrlLauncher
import java.net.HttpURLConnection
import java.net.URL

/**
 * A click in two steps, each told to the jump listener: the click itself (handleClick: by default
 * the click URL is followed through its redirects to its target), then, when asked, the jump to
 * that target (performAdClick).
 */
open class BaseClickHandler(
    private val unitId: String,
    private val clickJumpListener: ClickJumpListener?,
    private val jsInterfaceListener: JsInterfaceListener?
) : ClickHandler {

    override fun doClick(clickInfo: ClickInfo) = doClick(clickInfo, true)

    override fun doClick(clickInfo: ClickInfo, needToJump: Boolean) {
        // targetUrl starts as the click URL, and clickByUrl replaces it with the resolved target
        // before the jump.
        val result = ClickInfo.ClickResult().apply { targetUrl = clickInfo.adInfo?.clickJumpUrl }
        // onStart fires before any check, even for an empty click URL.
        clickJumpListener?.onStart(clickInfo)
        // guarded catches only a ClickException thrown synchronously. clickByUrl's worker catches
        // its own errors and reports them through doComplete.
        guarded(clickInfo, result, { clickJumpListener?.onClickJumpFailure(clickInfo, result) }) {
            handleClick(clickInfo, result, needToJump) { clicked ->
                if (!clicked) {
                    clickJumpListener?.onClickJumpFailure(clickInfo, result)
                    return@handleClick
                }
                clickJumpListener?.onClickJumpSuccess(clickInfo, result)
                // The jump runs inside the click's completion, which is on the main thread when
                // the click went by URL.
                if (needToJump) {
                    guarded(clickInfo, result, { clickJumpListener?.onJump2TargetFailure(clickInfo, result) }) {
                        performAdClick(clickInfo, result) { jumped ->
                            if (jumped) clickJumpListener?.onJump2TargetSuccess(clickInfo, result)
                            else clickJumpListener?.onJump2TargetFailure(clickInfo, result)
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the message and calls onFailure. Any other exception propagates to the caller.
     */
    private fun guarded(clickInfo: ClickInfo, result: ClickInfo.ClickResult, onFailure: () -> Unit, block: () -> Unit) {
        try {
            block()
        } catch (e: ClickException) {
            result.errorMessage = e.message
            onFailure()
        }
    }

    open fun handleClick(
        clickInfo: ClickInfo, clickResult: ClickInfo.ClickResult, needToJump: Boolean,
        doComplete: (result: Boolean) -> Unit
    ) = clickByUrl(clickInfo, clickResult, needToJump, doComplete)

    /** Opens the app when the offer names an installed one, else the click's target URL. */
    open fun performAdClick(
        clickInfo: ClickInfo, clickResult: ClickInfo.ClickResult,
        doComplete: (result: Boolean) -> Unit
    ) {
        // isNullOrEmpty is also true when AdInfo is missing, so clickByPackage only runs with a
        // non-null adInfo.
        if (clickInfo.adInfo?.packageName.isNullOrEmpty()) {
            doComplete(UrlLauncher.launch(AppContextHolder.getContext(), clickResult.targetUrl))
        } else {
            clickByPackage(clickInfo, clickResult, doComplete)
        }
    }

    /**
     * Follows the click URL's redirects (at most 10) off the main thread; the target is the last
     * http(s) URL that answered, or the first redirect to another scheme (a store link). Reports
     * on the main thread.
     */
    open fun clickByUrl(
        clickInfo: ClickInfo, clickResult: ClickInfo.ClickResult, needToJump: Boolean,
        doComplete: (Boolean) -> Unit
    ) {
        val start = clickResult.targetUrl
        // Fails on the calling thread, before any worker starts.
        if (start.isNullOrEmpty()) {
            clickResult.errorMessage = "click url is empty"
            doComplete(false)
            return
        }
        ThreadUtils.execute {
            val ok = try {
                // These are blocking network calls, hence the worker thread.
                clickResult.targetUrl = followRedirects(start, clickInfo.ua)
                true
            } catch (e: Exception) {
                clickResult.errorMessage = e.toString()
                false
            }
            // ok and the result fields are set before the post, so the callback sees them.
            ThreadUtils.runOnUiThread { doComplete(ok) }
        }
    }

    private fun followRedirects(start: String, ua: String?): String {
        var url = start
        // At most 10 requests. After the tenth redirect, the last URL is returned without being
        // requested.
        repeat(10) {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // Redirects are followed by hand so each Location can be checked for a non-http
                // scheme.
                connection.instanceFollowRedirects = false
                if (!ua.isNullOrEmpty()) connection.setRequestProperty("User-Agent", ua)
                val code = connection.responseCode
                val location = connection.getHeaderField("Location")
                // A non-redirect, or a 3xx without Location, ends the chain: a 2xx keeps this URL
                // and anything else fails.
                if (code !in 300..399 || location == null) {
                    if (code !in 200..299) throw ClickException("click url answered $code")
                    return url
                }
                // A relative Location has no scheme, so the test is false and it is resolved
                // below. A scheme like market is returned as is.
                if (Uri.parse(location).scheme?.startsWith("http") == false) return location
                url = URL(URL(url), location).toString()
            } finally {
                connection.disconnect()
            }
        }
        return url
    }

    /** Opens the offer's app when it is installed, else the click's target URL. */
    @Throws(ClickException::class)
    open fun clickByPackage(
        clickInfo: ClickInfo, clickResult: ClickInfo.ClickResult,
        doComplete: (Boolean) -> Unit
    ) {
        val context = AppContextHolder.getContext()
        // adInfo is non-null here, because performAdClick calls this only when packageName is not
        // empty.
        val launch = context.packageManager.getLaunchIntentForPackage(clickInfo.adInfo!!.packageName)
        if (launch != null) {
            // NEW_TASK is needed because the application context starts it.
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            doComplete(true)
        } else {
            // If the app is not installed, the click's target URL opens instead.
            doComplete(UrlLauncher.launch(context, clickResult.targetUrl))
        }
    }
}
