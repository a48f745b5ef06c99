package ad.bridge;

import app.util2.CacheWriter;

class LogEventTask implements Runnable {
    final String eventName;

    LogEventTask(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        CacheWriter.reportOpen(app.device.AppContextHolder.getContext(), eventName);
    }
}
