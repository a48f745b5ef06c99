package ad.bridge;

import util.ServiceHelper;

class InitContextTask implements Runnable {
    @Override
    public void run() {
        ServiceHelper.init(com.appsflyer.c_2.getContext());
    }
}
