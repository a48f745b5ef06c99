package ad.bridge;

import app.util2.VibrationHelper;

class SetTwoIntsTask implements Runnable {
    final int first;
    final int second;

    SetTwoIntsTask(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        VibrationHelper.vibrate(app.device.AppContextHolder.getContext(), first, second);
    }
}
