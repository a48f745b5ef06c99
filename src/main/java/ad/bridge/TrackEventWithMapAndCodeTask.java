/*
 * Runnable that keeps an event name, a parameter map and an integer code, and reports all three
 * through EventReporter.trackEventWithValue when run.
 */
package ad.bridge;

import java.util.Map;

import app.util2.EventReporter;

class TrackEventWithMapAndCodeTask implements Runnable {
    final String name;
    /**
     * The constructor stores a reference to the raw Map, not a copy, so changes made by the caller
     * before run reach the report.
     */
    final Map params;
    final int code;

    TrackEventWithMapAndCodeTask(String name, Map params, int code) {
        this.name = name;
        this.params = params;
        this.code = code;
    }

    @Override
    public void run() {
        // The context is read when run executes, not when the task is built.
        EventReporter.trackEventWithValue(app.device.AppContextHolder.getContext(), name, params, code);
    }
}
