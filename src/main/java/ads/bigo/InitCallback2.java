package ads.bigo;

import sg.bigo.ads.BigoAdSdk;

class InitCallback2 implements BigoAdSdk.InitListener {
    final AdManager owner;

    InitCallback2(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onInitialized() {
        owner.initialized = true;
        owner.loadRewardedAd();
        owner.loadInterstitialAd();
    }
}
