package ad.bridge;

import app.util2.CacheWriter;

class SetKeyValueTask implements Runnable {
    final String key;
    final String value;

    SetKeyValueTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        CacheWriter.logEvent(app.device.AppContextHolder.getContext(), key, value);
    }
}
