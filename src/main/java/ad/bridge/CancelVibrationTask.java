/*
 * Runnable that asks VibrationHelper to cancel vibration, using the shared application context.
 */
package ad.bridge;

import app.util2.VibrationHelper;

class CancelVibrationTask implements Runnable {
    @Override
    public void run() {
        VibrationHelper.cancelVibration(app.device.AppContextHolder.getContext());
    }
}
