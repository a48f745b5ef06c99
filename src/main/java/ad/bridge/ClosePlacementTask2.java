package ad.bridge;

class ClosePlacementTask2 implements Runnable {
    final String placementId;

    ClosePlacementTask2(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().setOfferPlacement(placementId);
    }
}
