package app.ads2;

import app.adapi.AdEvent;
import app.adapi.InterstitialListener;

class InterstitialAdListener implements InterstitialListener {

    final AdManager owner;

    InterstitialAdListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public void onAdShown(AdEvent event) {
        if (owner.getBannerListener() != null) {
            owner.getBannerListener().onAdShown(event);
        }
        owner.resetInterstitialLoops();
    }

    @Override
    public void onAdFailedToShow(AdEvent event) {
        if (owner.getBannerListener() != null) {
            owner.getBannerListener().onAdFailedToShow(event);
        }
    }

    @Override
    public void onAdClicked(AdEvent event) {
        if (owner.getBannerListener() != null) {
            owner.getBannerListener().onAdClicked(event);
        }
    }

    @Override
    public void onAdClosed(AdEvent event) {
        if (owner.getBannerListener() != null) {
            owner.getBannerListener().onAdClosed(event);
        }
    }
}
