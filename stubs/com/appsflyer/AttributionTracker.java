// Stand-in for an attribution SDK: its server is not rebuilt, so no install is attributed (attribution and its type
// are empty). Tracked events are kept where a caller can read them.
package com.appsflyer;

import java.util.ArrayList;
import java.util.List;

public class AttributionTracker {
    /** Each tracked event (its name, or name and revenue), in order. */
    public static final List<String> events = new ArrayList<>();

    /** Tracks an event by its name (or token). */
    public static synchronized void trackEvent(String eventName) {
        events.add(eventName);
    }

    /** Tracks a revenue event. */
    public static synchronized void trackRevenue(String eventName, double revenue, String currency, String orderId) {
        events.add(eventName + " " + revenue + " " + currency + " " + orderId);
    }

    public static String getAttribution() {
        return "";
    }

    public static String getRdType() {
        return "";
    }
}
