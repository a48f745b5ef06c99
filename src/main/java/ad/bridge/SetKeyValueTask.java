package ad.bridge;

import app.util2.EventReporter;

class SetKeyValueTask implements Runnable {
    final String key;
    final String value;

    SetKeyValueTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        EventReporter.logEvent(app.device.AppContextHolder.getContext(), key, value);
    }
}
