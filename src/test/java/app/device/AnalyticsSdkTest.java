package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.HandlerThread;

import com.android.game.MainActivity;
import com.appsflyer.EventCounter;
import com.appsflyer.AttributionTracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.crypto.XorCipher;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearStandIns() {
        EventCounter.calls.clear();
        AttributionTracker.events.clear();
    }

    /**
     * Lists the event class names in queue order.
     */
    private static List<String> queued(EventQueue queue) throws Exception {
        List<String> names = new ArrayList<>();
        for (QueuedEvent record : AnalyticsStart.pending(queue)) {
            names.add(record.getEvent().getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void theAppStartsTheEngineAndTheSessionTrackerFollowsTheLauncher() throws Exception {
        // Clear static state from earlier tests so the app start runs in full again.
        AnalyticsStart.restart();
        app.onCreate();
        EventQueue engine = (EventQueue) AnalyticsSdk.delegate;
        // The app start installs UserReportQueue with a live handler thread and a flush already
        // scheduled.
        assertSame(UserReportQueue.class, engine.getClass());
        assertTrue(((HandlerThread) AnalyticsStart.field(engine, "handlerThread")).isAlive());
        assertTrue(AppContextHolder.getHandler().hasCallbacks((Runnable) AnalyticsStart.field(engine, "flushRunnable")));

        String pauseTimeKey = XorCipher.decrypt(new byte[]{}, "");
        // Zero the stored pause time so the check below proves pausing wrote a fresh one.
        DeviceHelper.putLong(app, pauseTimeKey, 0L);
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertTrue(System.currentTimeMillis() - DeviceHelper.getLong(app, pauseTimeKey, 0L) < 10_000);

        AnalyticsStart.restart();
        // Calling init directly, not through the app start, installs a plain EventQueue.
        AnalyticsSdk.init(app, "x");
        assertSame(EventQueue.class, AnalyticsSdk.delegate.getClass());
    }

    @Test
    public void eachLogCallQueuesItsEventAndImmediateOnesAskForAFlush() throws Exception {
        AnalyticsStart.CountingQueue engine = AnalyticsStart.countingEngine();
        AnalyticsSdk.logEvent("level", "{\"n\":1}");
        AnalyticsSdk.logEventRaw("raw", "v");
        AnalyticsSdk.logEventJson("json", "{}");
        AnalyticsSdk.logJson("json2", new JSONObject());
        AnalyticsSdk.logMapEventDefault("map", Collections.singletonMap("k", 1));
        AnalyticsSdk.logIntEvent("int", 3);
        AnalyticsSdk.logAction("action", "1");
        AnalyticsSdk.logAttribute("attribute", "2");
        AnalyticsSdk.logEmptyEvent();
        AnalyticsSdk.sendLog("log", null);
        // Events queue in call order; logEventRaw queues a TrackedEvent and sendLog a JsonEvent.
        assertEquals(List.of("ValidatedEvent", "TrackedEvent", "JsonEvent", "JsonEvent", "MapEvent", "IntEvent",
                "ActionEvent", "AttributeEvent", "EmptyEvent", "JsonEvent"), queued(engine));
        // Only three of the ten calls ask for an immediate flush.
        assertEquals(3, engine.flushes);
        assertEquals("action", AnalyticsStart.pending(engine).get(6).getEvent().toJson().getString("action"));
        // The raw and int events also reach the attribution tracker, by name only.
        assertEquals(List.of("raw", "int"), AttributionTracker.events);
    }

    @Test
    public void aFullBatchAsksForAFlush() {
        AnalyticsStart.CountingQueue engine = AnalyticsStart.countingEngine();
        // Nine events stay below the batch size and ask for no flush; the tenth fills it.
        for (int i = 0; i < 9; i++) {
            AnalyticsSdk.logEvent("e" + i, "");
        }
        assertEquals(0, engine.flushes);
        AnalyticsSdk.logEvent("tenth", "");
        assertEquals(1, engine.flushes);
    }

    @Test
    public void eventsThatFailTheirChecksAreNotQueued() throws Exception {
        // With no engine installed, logging is dropped without an error.
        AnalyticsSdk.delegate = null;
        AnalyticsSdk.logAction("action", "1");
        AnalyticsStart.CountingQueue engine = AnalyticsStart.countingEngine();
        AnalyticsSdk.logEvent("level", "not json");
        AnalyticsSdk.logEventJson("json", "not json");
        AnalyticsSdk.logAction("", "1");
        AnalyticsSdk.logMapEvent("", Collections.emptyMap(), true);
        AnalyticsSdk.logMapEvent("map", Collections.singletonMap("v", Double.NaN), true);
        AnalyticsSdk.logIntEventWithFlag("", 1, true);
        // Bad JSON, empty names and NaN values are all rejected before queueing, so nothing
        // flushes.
        assertEquals(List.of(), queued(engine));
        assertEquals(0, engine.flushes);
    }

    @Test
    public void adRevenueIsQueuedAfterItsJsonAndAsksForAFlush() throws Exception {
        AnalyticsStart.CountingQueue engine = AnalyticsStart.countingEngine();
        AnalyticsSdk.logAdFull("max", "impression", "i1", "ad1", "p1", 0.25, "a", "b", "c", "d", "e", "f");
        AnalyticsSdk.logAdSimpleFloat("max", "impression", "i1", "ad1", "p1", 0.5f);
        // Each ad revenue call queues a JsonEvent and then an AdEvent, and asks for one flush.
        assertEquals(List.of("JsonEvent", "AdEvent", "JsonEvent", "AdEvent"), queued(engine));
        JSONObject full = AnalyticsStart.pending(engine).get(1).getEvent().toJson();
        assertEquals(0.25, full.getDouble("revenue"), 0);
        // The six trailing strings become the details array in order.
        assertEquals("[\"a\",\"b\",\"c\",\"d\",\"e\",\"f\"]", full.getJSONArray("details").toString());
        // The float 0.5f is exact in binary, so it reads back as 0.5.
        assertEquals(0.5, AnalyticsStart.pending(engine).get(3).getEvent().toJson().getDouble("revenue"), 0);
        assertEquals(2, engine.flushes);
    }

    @Test
    public void userIdentityIsStoredAndReadBack() {
        AnalyticsStart.CountingQueue engine = AnalyticsStart.countingEngine();
        AnalyticsSdk.onLoginSuccess("42", "guest");
        ShadowLooper.idleMainLooper();
        assertEquals("42", AnalyticsSdk.getUid());
        assertEquals(42L, UserInfo.getUserId());
        // A login asks for one flush.
        assertEquals(1, engine.flushes);

        // Neither a login with an empty second argument nor a server login with 0 replaces the
        // stored id 42.
        AnalyticsSdk.onLoginSuccess("43", "");
        AnalyticsSdk.saveServerLogin(0, "token", "wss://host");
        ShadowLooper.idleMainLooper();
        assertEquals("42", UserInfo.getUid());

        // setUserId overwrites the id directly.
        AnalyticsSdk.setUserId("77");
        assertEquals("77", UserInfo.getUid());

        AnalyticsSdk.saveServerLogin(7, "token", "wss://host");
        ShadowLooper.idleMainLooper();
        // A nonzero server login stores the socket URL prefix.
        assertEquals("wss://host", DeviceHelper.getString(app, StorageKeys.MM2_WSS_URL_PREFIX_KEY, ""));

        // the ids share one hidden key with the stored times: a number there is no user id text
        DeviceHelper.putLong(app, StorageKeys.APP_PAUSE_TIME_KEY, 5L);
        assertEquals("", UserInfo.getUid());
        assertEquals(5L, UserInfo.getUserId());
    }

    @Test
    public void sessionCallbacksReachTheEngineAndTheCounters() {
        AnalyticsStart.CountingQueue engine = AnalyticsStart.countingEngine();
        SessionCallbacks callbacks = new SessionCallbacks();
        // Timeout only flushes; all three counter entries come from the two calls after it.
        callbacks.onSessionTimeout();
        assertEquals(1, engine.flushes);
        callbacks.onForegroundTime("s", 0L, 0L, 5000L);
        callbacks.onSessionEnd("s", 0L, 7000L);
        assertEquals(List.of(": {} 5000", ": null", ": {} 7000"), EventCounter.calls);
    }
}
