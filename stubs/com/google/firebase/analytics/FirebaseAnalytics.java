// Stand-in for Firebase Analytics (served only as an AAR on Google's repository, with Google services behind it):
// logged events are kept, in order, where a caller can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /** The names of the logged events, in order. */
    public final List<String> events = new ArrayList<>();
    /** The parameters of each logged event, in the same order. */
    public final List<Bundle> params = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle parameters) {
        events.add(name);
        params.add(parameters);
    }
}
