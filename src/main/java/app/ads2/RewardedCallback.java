/*
 * Passes rewarded-ad events to the controller's tertiaryListener by unit id. Rewards and shows are
 * also reported through sendEvent with the network and unit id, whether or not a listener is set.
 * Closing refreshes the load time held by the InterstitialAdManager singleton, so a rewarded ad
 * also affects that manager's timing.
 */
package app.ads2;

import app.crypto.XorCipher;

import com.appsflyer.ad.InterstitialAdManager;

import app.adapi.RewardListener;
import app.adapi.RewardedAd;

class RewardedCallback implements RewardListener {
    final AdController adManager;

    RewardedCallback(AdController adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onRewarded(RewardedAd rewardedAdUnit) {
        // Reported before the listener is told, so the report is made even if the listener throws.
        adManager.sendEvent(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), rewardedAdUnit.getNetwork(), rewardedAdUnit.getUnitId());
        if (adManager.tertiaryListener != null) {
            adManager.tertiaryListener.onAdRewarded(rewardedAdUnit.getUnitId());
        }
    }

    @Override
    public void onAdShown(RewardedAd rewardedAdUnit) {
        adManager.sendEvent(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), rewardedAdUnit.getNetwork(), rewardedAdUnit.getUnitId());
        if (adManager.tertiaryListener != null) {
            adManager.tertiaryListener.onAdShow(rewardedAdUnit.getUnitId());
        }
    }

    @Override
    public void onAdClosed(RewardedAd rewardedAdUnit) {

        if (adManager.tertiaryListener != null) {
            adManager.tertiaryListener.onAdClosed(rewardedAdUnit.getUnitId());
        }
        InterstitialAdManager.getInstance().updateLoadTime();
    }


    @Override
    public void onAdClicked(RewardedAd rewardedAdUnit) {
        if (adManager.tertiaryListener != null) {
            adManager.tertiaryListener.onAdClicked(rewardedAdUnit.getUnitId());
        }
    }

}
