package com.appsflyer.ad.ctrl.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;


import com.appsflyer.ad.ProcessLifecycleStart;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import app.crypto.XorCipher;

/** The AdMob app-open ad: configured from the extras, loaded and shown as the process starts. */
@RunWith(RobolectricTestRunner.class)
public class AdmobAppOpenAdTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ProcessLifecycleStart.start();
    }

    /**
     * Reads the manager's private currentAd field so the test sees which ad the last configure
     * call installed.
     */
    private static AdmobAppOpenAd configured() throws Exception {
        Field current = AdmobAppOpenAdManager.class.getDeclaredField("currentAd");
        current.setAccessible(true);
        return (AdmobAppOpenAd) current.get(AdmobAppOpenAdManager.getInstance());
    }

    /**
     * Builds and resumes an activity, then drains the main looper so lifecycle callbacks and
     * posted work run before the ad is inspected.
     */
    private static ActivityController<Activity> start() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }


    @Test
    public void loadsOnStartShowsOnTheNextStartAndReloadsAfterDismiss() throws Exception {
        // the extras key of the unit id is hidden: it reads as ""
        AdmobAppOpenAdManager.getInstance().configure(app, Map.of(XorCipher.decrypt(new byte[]{}, ""), "a1"));
        AdmobAppOpenAd ad = configured();
        assertNull(ad.appOpenAd);

        // Nothing is loaded before the first start, so this cycle can only load; the ad object is
        // held to compare after the next cycle.
        ProcessLifecycleStart.stop(start());
        AppOpenAd loaded = ad.appOpenAd;
        assertNotNull(loaded);

        // The second start shows the loaded ad. After it closes, the showing flag is clear and a
        // different ad object has been loaded.
        ProcessLifecycleStart.stop(start());
        assertFalse(AdmobAppOpenAd.isShowingAd);
        assertNotNull(ad.appOpenAd);
        assertNotSame(loaded, ad.appOpenAd);  // dismissed, then the next one loaded
    }

    @Test
    public void anotherConfigureReplacesTheAdAndNoUnitIdKeepsIt() throws Exception {
        String key = XorCipher.decrypt(new byte[]{}, "");
        AdmobAppOpenAdManager.getInstance().configure(app, Map.of(key, "a1"));
        AdmobAppOpenAd first = configured();
        AdmobAppOpenAdManager.getInstance().configure(app, Map.of(key, "a2"));
        AdmobAppOpenAd second = configured();
        assertNotSame(first, second);
        // The replaced ad's unit id reads as "" afterwards.
        assertEquals("", first.AD_UNIT_ID);  // the replaced ad is recycled

        // An empty map and a null map both carry no unit id, so neither replaces the configured
        // ad.
        AdmobAppOpenAdManager.getInstance().configure(app, Map.of());
        AdmobAppOpenAdManager.getInstance().configure(app, null);
        assertSame(second, configured());
    }
}
