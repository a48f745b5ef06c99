package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;

import com.android.game.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.crypto.XorCipher;
import app.device.DeviceHelper;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
    private final List<String> calls = new ArrayList<>();
    private final List<String> sessionIds = new ArrayList<>();
    private ActivityController<MainActivity> launcher;

    private final SessionListener listener = new SessionListener() {
        public void onSessionStart() { calls.add("start"); }
        public void onForegroundTime(String sessionId, long sessionStart, long time, long elapsedTime) {
            // Elapsed time is recorded in whole seconds, so 30 000 ms reads as "foreground 30".
            calls.add("foreground " + elapsedTime / 1000);
            sessionIds.add(sessionId);
        }
        public void onActivityTimed(String sessionId, long sessionStart, String activityCode, long time, long duration) { }
        public void onSessionEnd(String sessionId, long sessionStart, long elapsedTime) { calls.add("end " + elapsedTime / 1000); }
        public void onSessionTimeout() { calls.add("timeout"); }
        public void onActivityPaused(Activity activity) { }
        public void onActivityResumed(Activity activity) { }
    };

    @Before
    public void attachAndLaunch() throws Exception {
        // initialized is a static private field, set back to false through reflection so attach
        // runs again in each test.
        Field attached = SessionTracker.class.getDeclaredField("initialized");
        attached.setAccessible(true);
        attached.set(null, false);
        // the app's start attached AnalyticsSdk's tracker too: this test follows its own alone
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        ((List<?>) callbacks.get(RuntimeEnvironment.getApplication())).clear();
        // From here on, only this listener hears the launcher's lifecycle.
        new SessionTracker().attach(RuntimeEnvironment.getApplication(), listener);
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // Thirty seconds in the foreground on the shadow clock give "foreground 30".
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Thirty seconds away after pause and stop end the session and then time it out.
        launcher.pause().stop();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
    }

    private void comeBackAfter(long awayMillis) {
        // Stores a time awayMillis in the past under the key the tracker reads, then brings the
        // launcher back.
        DeviceHelper.putLong(RuntimeEnvironment.getApplication(), XorCipher.decrypt(new byte[]{}, ""),
                System.currentTimeMillis() - awayMillis);
        launcher.restart().resume().pause();
    }

    @Test
    public void foregroundTimeSessionEndAndTimeoutFollowTheLauncher() {
        // Start, the 30-second foreground time, a 0-second one at pause, the end after 30 seconds,
        // then the timeout.
        assertEquals(List.of("start", "foreground 30", "foreground 0", "end 30", "timeout"), calls);
    }

    @Test
    public void comingBackAfterMoreThan30SecondsStartsANewSession() {
        // 31 seconds away is just over the 30-second limit.
        comeBackAfter(31_000);
        assertNotEquals(sessionIds.get(0), sessionIds.get(sessionIds.size() - 1));
    }

    @Test
    public void comingBackWithin30SecondsKeepsTheSession() {
        // 10 seconds away is within the 30-second limit.
        comeBackAfter(10_000);
        assertEquals(sessionIds.get(0), sessionIds.get(sessionIds.size() - 1));
    }
}
