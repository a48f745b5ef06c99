/*
 * Relays the three interstitial callbacks (closed, shown, clicked) to whatever listener the
 * InterstitialManager holds at that moment, and skips the call when it holds none. A close also
 * makes the manager reset its loop counts, whether or not a listener is set.
 */
package app.ads;

import app.adapi.AdEvent;
import app.adapi.InterstitialListener;

class ForwardingListener implements InterstitialListener {

    final InterstitialManager manager;

    ForwardingListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed(AdEvent event) {
        if (manager.getListener() != null) {
            manager.getListener().onAdClosed(event);
        }
        // 모든 광고의 loop count 리셋
        manager.resetLoopCounts();
    }

    @Override
    public void onAdShown(AdEvent event) {
        if (manager.getListener() != null) {
            manager.getListener().onAdShown(event);
        }
    }

    @Override
    public void onAdClicked(AdEvent event) {
        if (manager.getListener() != null) {
            manager.getListener().onAdClicked(event);
        }
    }
}
