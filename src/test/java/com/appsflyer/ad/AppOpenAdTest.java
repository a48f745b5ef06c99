package com.appsflyer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;


import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.SdkSettings;
import com.appsflyer.AttributionTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** The MAX app-open ad that SdkSettings creates, driven by the process lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Process lifecycle events must flow before activities start, so that foreground changes
        // reach the app-open ad.
        ProcessLifecycleStart.start();
    }


    @Test
    public void maxAppOpenAdIsFetchedOnStartAndShownOnTheNextStart() {
        // Initialization creates the app-open ad and the AppLovin SDK.
        SdkSettings.init(app, Map.of(), false);
        assertTrue(AppLovinSdk.getInstance(app).isInitialized());
        AppsFlyerAppOpenAd ad = AppsFlyerAppOpenAd.getInstance().updateUnitId("o1");

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper();
        // Stopping the only activity sends the process to the background. The first start only
        // fetched the ad.
        ProcessLifecycleStart.stop(first);
        assertTrue(ad.isAdAvailable());

        int reports = AttributionTracker.events.size();
        // Returning to the foreground shows the fetched ad.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(reports + 1, AttributionTracker.events.size());  // its display is reported
        assertFalse(AppsFlyerAppOpenAd.isShowingAd);  // then it was hidden
        assertTrue(ad.isAdAvailable());  // and the next one fetched
        ProcessLifecycleStart.stop(second);
    }
}
