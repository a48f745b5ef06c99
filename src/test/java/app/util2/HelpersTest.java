package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.game.MainActivity;
import com.appsflyer.EventCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.crypto.XorCipher;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void cacheWriterCountsEventsAndTimers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The counter is static, so reports from other tests are cleared first.
        EventCounter.calls.clear();
        EventReporter.reportOpen(context, "open");
        EventReporter.logEvent(context, "level", "3");
        // This call adds no entry to calls: the expected list has none for "load".
        EventReporter.trackEventInRange(context, "load", null, 10, 10);
        EventReporter.startTimer(context, "round");
        // Sleeping 20 ms makes the measured time at least 20.
        Thread.sleep(20);
        long elapsed = EventReporter.stopTimerUnbounded(context, "round");
        assertTrue(elapsed >= 20);
        EventReporter.startTimer(context, "round");
        // Stopping with 0 reports nothing and ends the timer, so the next unbounded stop returns
        // 0.
        EventReporter.stopTimer(context, "round", 0);
        assertEquals(0, EventReporter.stopTimerUnbounded(context, "round"));
        // Only the open, the level event and the first timer's elapsed milliseconds are reported.
        assertEquals(List.of("open: null", "level: 3", "round: null " + elapsed), EventCounter.calls);
    }

    @Test
    public void theLaunchMaskCoversTheContentUntilHidden() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        LaunchMask.getInstance().show(activity, content);
        assertEquals(before + 1, content.getChildCount());
        // The mask is added after the existing children, with FrameLayout params.
        assertTrue(content.getChildAt(before).getLayoutParams() instanceof FrameLayout.LayoutParams);
        LaunchMask.getInstance().hide();
        // The view is removed after a delay; idling the looper one second lets the removal run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(before, content.getChildCount());
    }

    // The vibrator's service name is hidden (decrypt gives ""): the test registers the vibrator under that name.
    @Test
    public void vibratesOnceInAWaveFromJsonAndCancels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        shadowOf(app).setSystemService(XorCipher.decrypt(new byte[]{}, ""), vibrator);
        // A single 300 ms vibration.
        VibrationHelper.vibrate(app, 300);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        // The JSON key is another decrypted string, and the pattern array goes under it.
        String key = XorCipher.decrypt(new byte[]{(byte) 73, (byte) 80, (byte) 70, (byte) 70, (byte) 83, (byte) 70, (byte) 87}, "");
        // The pattern alternates off and on times in ms: wait 0, buzz 100, wait 50, buzz 200.
        VibrationHelper.vibrateFromJson(app, "{\"" + key + "\":[0,100,50,200]}", -1);
        assertEquals("[0, 100, 50, 200]", Arrays.toString(shadowOf(vibrator).getPattern()));
        assertTrue(shadowOf(vibrator).isVibrating());
        VibrationHelper.cancelVibration(app);
        assertFalse(shadowOf(vibrator).isVibrating());
        // The int is the on segments' amplitude: one pass of the pattern, at that strength.
        VibrationHelper.vibrateFromJson(app, "{\"" + key + "\":[0,100,50,200]}", 128);
        assertTrue(shadowOf(vibrator).isVibrating());
        VibrationHelper.cancelVibration(app);
        // 255 is the highest amplitude.
        VibrationHelper.vibratePattern(app, new int[]{0, 100}, 255);
        assertEquals("[0, 100]", Arrays.toString(shadowOf(vibrator).getPattern()));
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void deviceUtilsReportTheAppsOwnPackage() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), DeviceUtils.getAppPackage(app));
        assertEquals(app.getPackageName(), DeviceUtils.getPackageInfo(app).packageName);
        assertEquals(DeviceUtils.getPackageInfo(app).versionCode, DeviceUtils.getVersionCode(app));
    }
}
