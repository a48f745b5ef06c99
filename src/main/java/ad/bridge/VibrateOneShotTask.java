package ad.bridge;

import app.util2.VibrationHelper;

/**
 * Vibrates once for the given milliseconds at the given amplitude, using the application context.
 */
class VibrateOneShotTask implements Runnable {
    final int milliseconds;
    final int amplitude;

    VibrateOneShotTask(int milliseconds, int amplitude) {
        this.milliseconds = milliseconds;
        this.amplitude = amplitude;
    }

    @Override
    public void run() {
        VibrationHelper.vibrate(app.device.AppContextHolder.getContext(), milliseconds, amplitude);
    }
}
