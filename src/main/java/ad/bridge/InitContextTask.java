package ad.bridge;

import util.ServiceHelper;

class InitContextTask implements Runnable {
    @Override
    public void run() {
        ServiceHelper.init(app.device.AppContextHolder.getContext());
    }
}
