/*
 * Runnable that keeps an integer control value and, when run, forwards it to NetOptCtrl's
 * selteRaCtrl.
 */
package ad.bridge;

import com.appsflyer.netopt.netopt.NetOptCtrl;

class SelteRaControlTask implements Runnable {
    final int control;

    SelteRaControlTask(int control) {
        this.control = control;
    }

    @Override
    public void run() {
        // When AppConfig reports that network optimization is off, the value is dropped rather
        // than deferred.
        if (com.appsflyer.AppConfig.isNetOptEnabled()) {
            NetOptCtrl.getInstance().selteRaCtrl(control);
        }
    }
}
