package app.ads2;

import app.crypto.XorCipher;

import com.appsflyer.ad.InterstitialAdManager;

import mediation.RewardedAdUnit;
import mediation.RewardedListener;

class AppsFlyerCallback implements RewardedListener {
    final AdController adManager;

    AppsFlyerCallback(AdController adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdRewarded(RewardedAdUnit rewardedAdUnit) {
        adManager.sendEvent(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), rewardedAdUnit.getNetwork(), rewardedAdUnit.getUnitId());
        if (adManager.tertiaryListener != null) {
            adManager.tertiaryListener.onAdRewarded(rewardedAdUnit.getUnitId());
        }
    }

    @Override
    public void onAdShow(RewardedAdUnit rewardedAdUnit) {
        adManager.sendEvent(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), rewardedAdUnit.getNetwork(), rewardedAdUnit.getUnitId());
        if (adManager.tertiaryListener != null) {
            adManager.tertiaryListener.onAdShow(rewardedAdUnit.getUnitId());
        }
    }

    @Override
    public void onAdClosed(RewardedAdUnit rewardedAdUnit) {

        if (adManager.tertiaryListener != null) {
            adManager.tertiaryListener.onAdClosed(rewardedAdUnit.getUnitId());
        }
        InterstitialAdManager.getInstance().updateLoadTime();
    }


    @Override
    public void onAdClicked(RewardedAdUnit rewardedAdUnit) {
        if (adManager.tertiaryListener != null) {
            adManager.tertiaryListener.onAdClicked(rewardedAdUnit.getUnitId());
        }
    }

}
