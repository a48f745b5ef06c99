package ad.bridge;

import app.util2.VibrationHelper;

class SendStringAndIntTask implements Runnable {
    final String name;
    final int count;

    SendStringAndIntTask(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public void run() {
        VibrationHelper.vibrateFromJson(app.device.AppContextHolder.getContext(), name, count);
    }
}
