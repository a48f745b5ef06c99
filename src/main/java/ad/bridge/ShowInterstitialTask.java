/*
 * Runnable that tries to show an interstitial for its placement id, but only after passing two
 * gates. The first is a random sample at the rate held by SdkRouter. The second requires that the
 * interval held by SdkRouter has passed since AdController's last update time. A request stopped
 * by either gate is logged at verbose level and dropped, not retried.
 */
package ad.bridge;

import android.util.Log;

import java.util.Date;

import app.ads2.AdController;
import app.crypto.XorCipher;
import app.sdk.SdkRouter;
import app.util2.AppHelper;

class ShowInterstitialTask implements Runnable {
    final String placementId;

    ShowInterstitialTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        // shouldSample is checked against the router's interstitial sample rate; a request it
        // rejects ends here before the timing check runs.
        if (!AppHelper.shouldSample(SdkRouter.getInstance().getInterstitialSampleRate())) {
            Log.v(JsBridge.TAG, XorCipher.decrypt(new byte[]{},
                    ""));
            return;
        }
        // Skip while the configured delay (in seconds) since the last update has not passed
        if (new Date().getTime() - AdController.getInstance().getLastUpdateTime() <
                SdkRouter.getInstance().getInterstitialInterval() * 1000f) {
            // Reached, for example, when the interval is 30: the limit becomes 30 × 1000f = 30000
            // ms, and only 12000 ms have passed since the last update.
            Log.v(JsBridge.TAG, XorCipher.decrypt(new byte[]{},
                    ""));
            return;
        }
        // Reached only when both the sampling gate and the interval gate have passed.
        com.appsflyer.ad.AdManager.getInstance().showInterstitialAd(placementId);
    }
}
