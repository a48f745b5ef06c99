// Stand-in for an event-counting analytics SDK: its server is not rebuilt. Each call is kept, in order, where a
// caller can read it.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventCounter {
    /** Each call as "event id: argument", in order. */
    public static final List<String> calls = new ArrayList<>();

    private static synchronized void count(String eventId, Object argument) {
        calls.add(eventId + ": " + argument);
    }

    /** Reports a caught error. */
    public static void reportError(Context context, Throwable error) {
        count(String.valueOf(error), null);
    }

    public static void reportError(String error) {
        count(error, null);
    }

    /** An event with a label. */
    public static void onEvent(Context context, String eventId, String label) {
        count(eventId, label);
    }

    /** A plain event. */
    public static void onEvent(Context context, String eventId) {
        count(eventId, null);
    }

    /** An error message. */
    public static void reportError(Context context, String error) {
        count(error, null);
    }

    /** An event with attributes. */
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        count(eventId, attributes);
    }

    /** An event with attributes and a counted value (a duration, an amount). */
    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        count(eventId, attributes + " " + value);
    }
}
