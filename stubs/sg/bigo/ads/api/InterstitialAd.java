// Stand-in for a loaded Bigo interstitial: show() opens it, counts the impression, rewards a
// rewarded listener and closes it, in that order, on the main looper.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Unlike the SDK, nothing shows; callbacks fire together.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdInteractionListener l = listener;
            if (l == null) return;
            l.onAdOpened();
            l.onAdImpression();
            if (l instanceof RewardAdInteractionListener) {
                ((RewardAdInteractionListener) l).onAdRewarded();
            }
            l.onAdClosed();
        });
    }
}
