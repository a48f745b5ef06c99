/*
 * Retry task that RewardedVideoManager.scheduleRetry posts with a delay; when it runs, it reloads
 * the manager's current rewarded ad if there is one.
 */
package com.appsflyer.ad;

class RetryRunnable implements Runnable {
    final RewardedVideoManager manager;

    RetryRunnable(RewardedVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.rewardedAd != null) {
            manager.rewardedAd.loadAd();
        }
    }
}
