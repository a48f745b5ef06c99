package com.alrebex.rcommonlib

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import app.device.AppContextHolder
import com.alrebex.adlibrary.web.WebViewPool
import com.alrebex.cache.LruCache
import com.alrebex.flowicon.manager.internal.rxdefault.DefaultIdleCallback
import com.alrebex.rcommonlib.glide.transformation.BlurTransformation
import com.alrebex.rcommonlib.utils.IoUtils
import com.alrebex.rcommonlib.utils.filterNotNull
import com.alrebex.rcommonlib.utils.isPercentVisible
import com.alrebex.rcommonlib.utils.isSizeAtLeastPercent
import com.alrebex.rcommonlib.utils.runIfFalse
import com.alrebex.rcommonlib.utils.runIfTrue
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Robolectric supplies the Application, the main looper and real view layout for the utilities
 * under test.
 */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    @Before
    fun setUp() = AppContextHolder.init(RuntimeEnvironment.getApplication())

    @Test
    fun webViewPoolReusesFreeViewsAndDropsTheExtraOnes() {
        val size = WebViewPool.cachePool.size
        val free = WebViewPool.cachePool.values.count { it == WebViewPool.Status.FREE }
        // (0..free) makes free + 1 views. The free entries are reused and exactly one new view is
        // created, so the pool grows by one. With free = 2, three views are obtained.
        val views = (0..free).map { WebViewPool.obtainHtmlView("<p>$it</p>") }
        assertEquals(size + 1, WebViewPool.cachePool.size)
        // A view recycled while the pool is over its previous size is dropped, not kept, so the
        // size returns to where it was.
        WebViewPool.recycleView(views.last())
        assertEquals(size, WebViewPool.cachePool.size)
        WebViewPool.recycleView(views[0])
        // The view freed just before is handed out again, even for a URL request after an HTML
        // one.
        assertSame(views[0], WebViewPool.obtainUrlView("about:blank"))
        // Frees the remaining views so the shared pool is left with only free entries.
        views.dropLast(1).forEach { WebViewPool.recycleView(it) }
    }

    @Test
    fun lruCacheDropsTheLeastRecentlyUsed() {
        val cache = LruCache<String, Int>(2)
        cache["a"] = 1
        cache["b"] = 2
        // Reading "a" makes it the most recent, so adding "c" to this two-entry cache evicts "b".
        cache["a"]
        cache["c"] = 3
        assertEquals(setOf("a", "c"), cache.keys)
    }

    @Test
    fun ioUtilsRoundTripsObjectsAndWritesText() {
        val text = IoUtils.serialize(arrayListOf("x", "y"))
        assertEquals(listOf("x", "y"), IoUtils.deserialize(ArrayList::class.java, text))
        // Deserializing into a type that does not match the text yields null rather than throwing.
        assertNull(IoUtils.deserialize(HashMap::class.java, text))
        val file = File.createTempFile("rx-io", ".txt")
        // The non-ASCII character checks that writeText matches the UTF-8 that readText uses by
        // default.
        IoUtils.writeText(file, "héllo")
        assertEquals("héllo", file.readText())
        IoUtils.deleteFile(file)
        assertFalse(file.exists())
    }

    @Test
    fun visibilityChecksMeasureTheShownPart() {
        val context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val root = FrameLayout(context)
        val parent = FrameLayout(context)
        val view = View(context)
        // The view is 200 wide inside a 120-wide parent. Only 120 / 200 = 0.6 of it shows, so 0.66
        // fails and 0.5 passes; the height of 100 shows in full.
        parent.addView(view, FrameLayout.LayoutParams(200, 100))
        root.addView(parent, FrameLayout.LayoutParams(120, 100))
        context.setContentView(root)
        // Runs the pending layout pass so the views have bounds before they are measured.
        ShadowLooper.idleMainLooper()
        assertFalse(view.isPercentVisible(0.66f))
        assertTrue(view.isPercentVisible(0.5f))
        val metrics = context.resources.displayMetrics
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        assertTrue(view.isSizeAtLeastPercent())
        // Half the screen width fails, so the default threshold lies above half the screen.
        view.layout(0, 0, metrics.widthPixels / 2, metrics.heightPixels)
        assertFalse(view.isSizeAtLeastPercent())
    }

    @Test
    fun commonExtensionsAndIdleCallback() {
        assertEquals(listOf(1, 3), filterNotNull(listOf(1, null, 3)))
        var ran = ""
        // runIfTrue runs its block and returns the receiver. runIfFalse therefore skips its block,
        // and the chain still yields true.
        assertTrue(true.runIfTrue { ran += "t" }.runIfFalse { ran += "f" })
        assertEquals("t", ran)
        DefaultIdleCallback().idelHandler()
        ShadowLooper.idleMainLooper()
        // The idle handler posts a toast that appears only after the main looper runs.
        assertEquals("The event has not started yet, please wait", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun blurTransformationScalesByItsSampling() {
        // With a sampling of 2, 101 x 75 scales to 50 x 37 (101 / 2 and 75 / 2, rounded down).
        val source = Bitmap.createBitmap(101, 75, Bitmap.Config.ARGB_8888)
        val context = RuntimeEnvironment.getApplication()
        val blurred = BlurTransformation(context, 3, 2)
            .transform(context, BitmapResource.obtain(source, LruBitmapPool(1_000_000))!!, 101, 75).get()
        assertEquals(50, blurred.width)
        assertEquals(37, blurred.height)
        // Equal parameters must give equal transformations, because Glide keys its cache on them.
        assertEquals(BlurTransformation(RuntimeEnvironment.getApplication(), 3, 2), BlurTransformation(RuntimeEnvironment.getApplication(), 3, 2))
    }
}
