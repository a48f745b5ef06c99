package app.ads2;

import app.crypto.XorCipher;

import mediation.BannerListener;
import mediation.InterstitialAdUnit;

class ActivityCallback implements BannerListener {
    final AdController adManager;

    ActivityCallback(AdController adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdClosed(InterstitialAdUnit interstitialAdUnit) {

        if (adManager.fallbackPending) {
            adManager.sendEvent(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), interstitialAdUnit.getNetwork(), interstitialAdUnit.getUnitId());
            if (adManager.tertiaryListener != null) {
                adManager.tertiaryListener.onAdRewarded(interstitialAdUnit.getUnitId());
                adManager.tertiaryListener.onAdClosed(interstitialAdUnit.getUnitId());
            }
        }
        if (adManager.secondaryListener != null) {
            adManager.secondaryListener.onAdClosed(interstitialAdUnit.getUnitId());
        }
        adManager.updateTimestamp();
    }

    @Override
    public void onAdShow(InterstitialAdUnit interstitialAdUnit) {
        if (adManager.fallbackPending) {
            adManager.sendEvent(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), interstitialAdUnit.getNetwork(), interstitialAdUnit.getUnitId());
        }
        if (adManager.secondaryListener != null) {
            adManager.secondaryListener.onAdShow(interstitialAdUnit.getUnitId());
        }
        adManager.updateTimestamp();
    }

    @Override
    public void onAdClicked(InterstitialAdUnit interstitialAdUnit) {
        if (adManager.secondaryListener != null) {
            adManager.secondaryListener.onAdClicked(interstitialAdUnit.getUnitId());
        }
    }
}
