package ad.bridge;

import app.util2.VibrationHelper;

/**
 * Vibrates by a pattern passed as JSON text, at the given amplitude, using the application
 * context.
 */
class VibrateWaveformTask implements Runnable {
    final String patternJson;
    final int amplitude;

    VibrateWaveformTask(String patternJson, int amplitude) {
        this.patternJson = patternJson;
        this.amplitude = amplitude;
    }

    @Override
    public void run() {
        VibrationHelper.vibrateFromJson(app.device.AppContextHolder.getContext(), patternJson, amplitude);
    }
}
