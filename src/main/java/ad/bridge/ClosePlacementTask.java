package ad.bridge;

class ClosePlacementTask implements Runnable {
    final String placementId;

    ClosePlacementTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().setOfferPlacement(placementId);
    }
}
