package com.android.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void appStartsAndLauncherActivityResumes() {
        Application app = RuntimeEnvironment.getApplication();
        // The application class declared for the app is the one Robolectric creates, and its start
        // registers the context.
        assertTrue(app instanceof GameApplication);
        assertSame(app, AppContextHolder.getContext());

        // setup() drives create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isResumed());
    }
}
