/*
 * Runnable that hides the launch mask, flushes the proxy's pending values, then reports a stop
 * time to SdkRouter, in that order.
 */
package ad.bridge;

import app.sdk.SdkRouter;
import app.util2.LaunchMask;

class StartSessionTask implements Runnable {
    @Override
    public void run() {
        LaunchMask.getInstance().hide();
        AdCallProxy.getInstance().flushPending();
        SdkRouter.getInstance().reportStopTime();
    }
}
