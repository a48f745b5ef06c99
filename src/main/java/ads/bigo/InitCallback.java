/*
 * Marks the manager initialized once the SDK is ready, which must happen before both load calls
 * because each returns early otherwise.
 */
package ads.bigo;

import sg.bigo.ads.BigoAdSdk;

class InitCallback implements BigoAdSdk.InitListener {
    final AdManager owner;

    InitCallback(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onInitialized() {
        owner.initialized = true;
        owner.loadRewardedAd();
        owner.loadInterstitialAd();
    }
}
