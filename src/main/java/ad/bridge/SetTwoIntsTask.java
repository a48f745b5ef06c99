package ad.bridge;

import util.ServiceHelper;

class SetTwoIntsTask implements Runnable {
    final int first;
    final int second;

    SetTwoIntsTask(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        ServiceHelper.setTwoInts(app.device.AppContextHolder.getContext(), first, second);
    }
}
