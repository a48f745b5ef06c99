/*
 * Runnable that keeps an event name and a parameter map, and reports both through
 * EventReporter.trackEvent when run.
 */
package ad.bridge;

import java.util.Map;

import app.util2.EventReporter;

class TrackEventWithMapTask implements Runnable {
    final String name;
    /**
     * The constructor stores a reference to the caller's Map, not a copy, so later changes to it
     * are reported too.
     */
    final Map params;

    TrackEventWithMapTask(String name, Map params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        EventReporter.trackEvent(app.device.AppContextHolder.getContext(), name, params);
    }
}
