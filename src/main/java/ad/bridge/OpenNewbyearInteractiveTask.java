package ad.bridge;

class OpenNewbyearInteractiveTask implements Runnable {
    final String placementId;

    OpenNewbyearInteractiveTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.j_2.jp().newbyearOpenInteractive(placementId);
    }
}
