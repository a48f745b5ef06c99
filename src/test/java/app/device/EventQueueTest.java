package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.appsflyer.EventCounter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.analytics.HttpHelper;
import app.crypto.XorCipher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Robolectric runs the Android framework on the JVM, so the application, its services and its
 * looper are shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearStandIn() {
        // EventCounter.calls is static and keeps every report across tests, so each test clears it
        // to count from zero.
        EventCounter.calls.clear();
    }

    /**
     * The queue works on other threads, so this polls every 10 ms for up to 500 tries, about 5
     * seconds; the final assert fails the test if the condition never held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    // The report URL's scheme separator is a hidden string (decrypt gives ""), so no batch reaches a server:
    // each batch fails, is reported, and is queued again; the time sync is hidden too, so the test marks it done.
    @Test
    public void aBatchIsSentOnImmediateEventsOnPauseAndEveryMinuteAndQueuedAgainWhenItFails() throws Exception {
        AnalyticsStart.restart();
        AnalyticsSdk.init(app, "x");
        EventQueue engine = (EventQueue) AnalyticsSdk.delegate;
        // Registers the connectivity service under the name decrypt returns, so the queue's lookup
        // by that name finds it.
        shadowOf(app).setSystemService(XorCipher.decrypt(new byte[]{}, ""), app.getSystemService(ConnectivityManager.class));
        AnalyticsSdk.setUserId("42");
        // Marks the time sync as done, so sending does not wait for it.
        engine.timeSynced = true;

        AnalyticsSdk.logAction("tap", "1");
        // The immediate event sends one batch: one report for the failure, and the batch is back
        // in the queue.
        await(() -> EventCounter.calls.size() == 1 && pendingCount(engine) == 1);
        AnalyticsSdk.onPause();
        // Pausing sends the queued batch again, which fails again and is queued again.
        await(() -> EventCounter.calls.size() == 2 && pendingCount(engine) == 1);
        // Advances the main looper's clock a full minute so the periodic send runs.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        await(() -> EventCounter.calls.size() >= 3 && pendingCount(engine) == 1);
        // A failed send puts the batch back with its attempt count still 0.
        assertEquals(0, AnalyticsStart.pending(engine).get(0).getAttempts());
    }

    private static int pendingCount(EventQueue engine) {
        try {
            // Reads the size while holding the list's own monitor.
            synchronized (AnalyticsStart.pending(engine)) {
                return AnalyticsStart.pending(engine).size();
            }
        } catch (Exception e) {
            // Reflection errors from pending become assertion errors, so the lambda passed to
            // await throws no checked exception.
            throw new AssertionError(e);
        }
    }

    // The reply's code, data and msgid keys are hidden and all read as "": an error code is reported, and a
    // code 0 cannot also hold the data, so the time is not synced.
    @Test
    public void aTimeSyncReplyWithoutTheTimeLeavesTheQueueUnsynced() throws Exception {
        MockWebServer server = new MockWebServer();
        String key = XorCipher.decrypt(new byte[]{}, "");
        server.enqueue(new MockResponse().setBody(new JSONObject().put(key, 5).toString()));
        server.enqueue(new MockResponse().setBody(new JSONObject().put(key, 0).toString()));
        // Binds to loopback on port 0 so the system picks a free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        try {
            EventQueue engine = new EventQueue();
            for (int i = 0; i < 2; i++) {
                // Each round marks a request in flight; handling the reply clears the flag, which
                // is what await waits for.
                engine.requestInFlight = true;
                HttpHelper.getAsync(url, new TimeSyncCallback(engine, url));
                await(() -> !engine.requestInFlight);
                assertFalse(engine.timeSynced);
            }
            // Only the first reply, with code 5, is reported, and with no message it reads "5:
            // null".
            assertEquals("5: null", EventCounter.calls.get(0));
            // Both queued replies were served, one per round.
            assertEquals(2, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }
}
