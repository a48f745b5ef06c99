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
        ServiceHelper.sendStringAndInt(com.appsflyer.c_2.getContext(), name, count);
    }
}
