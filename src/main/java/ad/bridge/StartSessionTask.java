package ad.bridge;

import app.sdk.SdkRouter;
import app.util2.TaskQueue;

class StartSessionTask implements Runnable {
    @Override
    public void run() {
        TaskQueue.getInstance().hide();
        AdCallProxy.getInstance().flushPending();
        SdkRouter.getInstance().reportStopTime();
    }
}
