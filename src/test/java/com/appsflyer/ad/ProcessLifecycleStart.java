package com.appsflyer.ad;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Starts lifecycle-process for the test's Application, as the manifest's startup provider does on a device:
 * Robolectric starts no provider, and androidx.startup would keep its first Application for the whole run.
 */
public final class ProcessLifecycleStart {

    /**
     * Clearing AppInitializer's singleton first makes the provider run its initializers again
     * against this test's Application instead of the Application from an earlier test.
     */
    public static void start() throws ReflectiveOperationException {
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.android.game.androidx-startup");
    }

    /** Puts the process in the background: the activity stopped, then past the process owner's 700 ms. */
    public static void stop(ActivityController<Activity> controller) {
        controller.pause().stop();
        // One second of main-looper time passes the process owner's 700 ms delayed stop; a shorter
        // idle leaves the process STARTED.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
    }
}
