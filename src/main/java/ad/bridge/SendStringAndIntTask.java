package ad.bridge;

import util.ServiceHelper;

class SendStringAndIntTask implements Runnable {
    final String name;
    final int count;

    SendStringAndIntTask(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public void run() {
        ServiceHelper.sendStringAndInt(app.device.AppContextHolder.getContext(), name, count);
    }
}
