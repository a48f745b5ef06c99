package ad.bridge;

class OpenOfferWallTask implements Runnable {
    final String placementId;
    final boolean withCoins;

    OpenOfferWallTask(String placementId, boolean withCoins) {
        this.placementId = placementId;
        this.withCoins = withCoins;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().openOfferWall(placementId, withCoins);
    }
}
