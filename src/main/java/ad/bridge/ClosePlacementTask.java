package ad.bridge;

class ClosePlacementTask implements Runnable {
    final String placementId;

    ClosePlacementTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.j_2.jp()._c(placementId);
    }
}
