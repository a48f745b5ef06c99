package app.ads;

import app.ads.listener.AdEvent;
import app.ads.listener.InterstitialListener;

class ForwardingListener implements InterstitialListener {

    final InterstitialManager manager;

    ForwardingListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdCompleted(AdEvent event) {
        if (manager.getListener() != null) {
            manager.getListener().onAdCompleted(event);
        }
        // 모든 광고의 loop count 리셋
        manager.resetLoopCounts();
    }

    @Override
    public void onAdStarted(AdEvent event) {
        if (manager.getListener() != null) {
            manager.getListener().onAdStarted(event);
        }
    }

    @Override
    public void onAdClicked(AdEvent event) {
        if (manager.getListener() != null) {
            manager.getListener().onAdClicked(event);
        }
    }
}
