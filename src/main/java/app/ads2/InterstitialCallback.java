/*
 * Passes interstitial events to the controller's secondaryListener by unit id, and on show and
 * close also stamps the controller through updateTimestamp. While fallbackPending is set, show and
 * close are also reported through sendEvent with the ad's network and unit id. In that state a
 * close additionally tells tertiaryListener, the listener RewardedCallback serves, of a reward
 * followed by a close.
 */
package app.ads2;

import app.crypto.XorCipher;

import app.adapi.AdEvent;
import app.adapi.InterstitialListener;

class InterstitialCallback implements InterstitialListener {
    final AdController adManager;

    InterstitialCallback(AdController adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdClosed(AdEvent interstitialAdUnit) {

        // The flag is read at close time and not cleared here, so it stays in force for later
        // interstitials until the controller changes it.
        if (adManager.fallbackPending) {
            adManager.sendEvent(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), interstitialAdUnit.getNetwork(), interstitialAdUnit.getUnitId());
            if (adManager.tertiaryListener != null) {
                // The reward is sent before the close, so a listener that acts on close already
                // knows of the reward.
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
    public void onAdShown(AdEvent interstitialAdUnit) {
        if (adManager.fallbackPending) {
            adManager.sendEvent(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), interstitialAdUnit.getNetwork(), interstitialAdUnit.getUnitId());
        }
        if (adManager.secondaryListener != null) {
            adManager.secondaryListener.onAdShow(interstitialAdUnit.getUnitId());
        }
        adManager.updateTimestamp();
    }

    @Override
    public void onAdClicked(AdEvent interstitialAdUnit) {
        if (adManager.secondaryListener != null) {
            adManager.secondaryListener.onAdClicked(interstitialAdUnit.getUnitId());
        }
    }
}
