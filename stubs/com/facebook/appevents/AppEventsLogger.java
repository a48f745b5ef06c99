// Stand-in for the Facebook app events logger. No Facebook server here:
// each logged event is kept where a caller can read it.
package com.facebook.appevents;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    /** One logged event: its name, its value (0 when none was given) and its parameters. */
    public static final class Event {
        public final String name;
        public final double value;
        public final Bundle params;

        Event(String name, double value, Bundle params) {
            this.name = name;
            this.value = value;
            this.params = params;
        }
    }

    public final List<Event> events = new ArrayList<>();

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, 0, params));
    }

    public void logEvent(String name, double value, Bundle params) {
        events.add(new Event(name, value, params));
    }
}
