/*
 * Forwards every RewardedListener callback unchanged to the controller's primaryListener, doing
 * nothing when it is null. The field is read on each call, so the controller can set or clear that
 * listener at any time and later events follow the change.
 */
package app.ads2;

import com.appsflyer.ad.RewardedListener;

class BannerCallback implements RewardedListener {
    /**
     * Shared controller whose listener fields are read on every event rather than copied here.
     */
    final AdController adManager;

    BannerCallback(AdController adManager) {
        this.adManager = adManager;
     }

    @Override
    public void onAdLoadFailed(String id) {
       if( adManager.primaryListener!=null)
            adManager.primaryListener.onAdLoadFailed(id);
    }

    @Override
    public void onAdClicked(String id) {
        if( adManager.primaryListener!=null)
            adManager.primaryListener.onAdClicked(id);
    }

    @Override
    public void onAdClosed(String id) {
        if( adManager.primaryListener!=null)
            adManager.primaryListener.onAdClosed(id);
    }

    @Override
    public void onAdLoaded(String id) {
        if( adManager.primaryListener!=null)
            adManager.primaryListener.onAdLoaded(id);
    }

    @Override
    public void onAdRewarded(String id) {
        if( adManager.primaryListener!=null)
            adManager.primaryListener.onAdRewarded(id);
    }

    @Override
    public void onAdShow(String id) {
        if( adManager.primaryListener!=null)
            adManager.primaryListener.onAdShow(id);
    }
}
