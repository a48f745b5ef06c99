package com.alrebex

import com.alrebex.trace.RXTrace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RXSDKTest {
    @get:Rule
    val rx = RxTestServer()

    @Before
    fun setUp() {
        // The rule has already initialised the SDK, which installed a handler. Clearing it lets
        // the last assertion prove that this init installs one again.
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    @Test
    fun initSucceedsInstallsCrashTraceAndRefusesEmptyAppId() {
        val results = mutableListOf<String>()
        val listener = object : RXSDK.RXSDKInitListener {
            override fun onSDKInitSuccess() { results += "ok" }
            override fun onSDKInitFailure(error: RXError) { results += error.code }
        }
        RXSDK.init("app2", listener)
        // An empty app id fails with code "9000" and leaves the earlier app id in place.
        RXSDK.init("", listener)
        assertEquals(listOf("ok", "9000"), results)
        assertTrue(RXSDK.isInitialized())
        assertEquals("app2", RXSDK.appID)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is RXTrace)
    }

    @Test
    fun uncaughtExceptionIsReportedOnceWithTheSdkFields() {
        RXSDK.init("app1", object : RXSDK.RXSDKInitListener {
            override fun onSDKInitSuccess() {}
            override fun onSDKInitFailure(error: RXError) {}
        })
        // Calls the handler directly instead of throwing, so the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        RxTestServer.await("crash report") { rx.events().contains("RX_CRASH") }
        // Gives a duplicate report time to arrive, so a count of one means something.
        Thread.sleep(300)
        // Reads a clone of each body, so the recorded request stays readable.
        val crashes = rx.requests(RxTestServer.STAT).map { it.body.clone().readUtf8() }.filter { "RX_CRASH" in it }
        assertEquals(1, crashes.size)
        assertTrue(crashes[0].contains("appid=app1"))
        assertTrue(java.net.URLDecoder.decode(crashes[0], "UTF-8").contains("boom"))
    }
}
