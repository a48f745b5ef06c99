package ad.bridge;

import app.util2.EventReporter;

/**
 * Reports an open event under the given name, using the application context.
 */
class LogEventTask implements Runnable {
    final String eventName;

    LogEventTask(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        EventReporter.reportOpen(app.device.AppContextHolder.getContext(), eventName);
    }
}
