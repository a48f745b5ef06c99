package ad.bridge;

import app.util2.EventReporter;

/**
 * Logs a named event with its label, using the application context.
 */
class LogEventWithLabelTask implements Runnable {
    final String eventName;
    final String label;

    LogEventWithLabelTask(String eventName, String label) {
        this.eventName = eventName;
        this.label = label;
    }

    @Override
    public void run() {
        EventReporter.logEvent(app.device.AppContextHolder.getContext(), eventName, label);
    }
}
