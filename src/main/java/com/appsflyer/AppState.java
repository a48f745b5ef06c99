package com.appsflyer;

import com.facebook.appevents.AppEventsLogger;

import app.device.AppContextHolder;

/** App-wide ad state: whether ads may load, and the Facebook app-events logger. */
public class AppState {
    /** Set by SdkSettings.setEnabled. */
    static boolean adReady = true;
    /**
     * Only made and read inside the synchronized getter.
     */
    private static AppEventsLogger facebookEvents;

    public static boolean isAdReady() {
        return adReady;
    }

    /** The Facebook app-events logger, created once the app's context is there (null before). */
    public static synchronized AppEventsLogger getFacebookEvents() {
        // Tried again on each call until the holder has a context.
        if (facebookEvents == null && AppContextHolder.getContext() != null) {
            facebookEvents = new AppEventsLogger();
        }
        return facebookEvents;
    }
}
