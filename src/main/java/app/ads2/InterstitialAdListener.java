package app.ads2;

class InterstitialAdListener implements adevents.InterstitialListener {

    final AdManager owner;

    InterstitialAdListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public void onAdShown(adevents.AdEvent event) {
        if (owner.getBannerListener() != null) {
            owner.getBannerListener().onAdShown(event);
        }
        owner.resetInterstitialLoops();
    }

    @Override
    public void onAdFailedToShow(adevents.AdEvent event) {
        if (owner.getBannerListener() != null) {
            owner.getBannerListener().onAdFailedToShow(event);
        }
    }

    @Override
    public void onAdClosedByUser(adevents.AdEvent event) {
        if (owner.getBannerListener() != null) {
            owner.getBannerListener().onAdClosedByUser(event);
        }
    }
}
