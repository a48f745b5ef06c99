package ad.bridge;

class ShowMediationIconTask implements Runnable {
    final String placementId;
    final int width;
    final int height;
    final int left;
    final int top;

    ShowMediationIconTask(String placementId, int width, int height, int left, int top) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().mediationShowIconAd(placementId, width, height, left, top);
    }
}
