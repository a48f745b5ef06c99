package ad.bridge;

import app.util2.EventReporter;

class ClearDataTask implements Runnable {
    final String key;

    ClearDataTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        EventReporter.reportOpen(app.device.AppContextHolder.getContext(), key);
    }
}
