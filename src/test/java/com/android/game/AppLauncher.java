package com.android.game;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The README's start command (mvn -B test -Dtest=AppLauncher), not a test: Robolectric is the
 * app's host here. Creates the Application and the launcher activity, runs the main looper a
 * while and prints the log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        // These entries were logged during application start, before the stream below was set.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log priorities run from VERBOSE = 2 to ASSERT = 7, so type - 2 indexes the letter.
            // Math.max keeps lower values at 'V'.
            System.out.println("VDIWEA".charAt(Math.max(0, item.type - 2)) + "/" + item.tag + ": " + item.msg
                    + (item.throwable != null ? " " + item.throwable : ""));
        }
        // From here on, each log line is printed as it is written.
        ShadowLog.stream = System.out;
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Ten one-second idles advance the main looper's clock by 10 s.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        System.out.println("Launcher activity resumed; main looper ran 10 s");
    }
}
