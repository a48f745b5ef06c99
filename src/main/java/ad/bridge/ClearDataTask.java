package ad.bridge;

import app.util2.CacheWriter;

class ClearDataTask implements Runnable {
    final String key;

    ClearDataTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        CacheWriter.reportOpen(app.device.AppContextHolder.getContext(), key);
    }
}
