package ad.bridge;

import app.util2.VibrationHelper;

class InitContextTask implements Runnable {
    @Override
    public void run() {
        VibrationHelper.cancelVibration(app.device.AppContextHolder.getContext());
    }
}
