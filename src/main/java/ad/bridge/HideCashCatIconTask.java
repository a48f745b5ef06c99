package ad.bridge;

class HideCashCatIconTask implements Runnable {
    final String placementId;

    HideCashCatIconTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.j_2.jp().cashCatHideIconAd(placementId);
    }
}
