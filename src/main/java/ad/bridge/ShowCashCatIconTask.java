package ad.bridge;

class ShowCashCatIconTask implements Runnable {
    final String placementId;
    final int width;
    final int height;
    final int left;
    final int top;

    ShowCashCatIconTask(String placementId, int width, int height, int left, int top) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().cashCatShowIconAd(placementId, width, height, left, top);
    }
}
