package ad.bridge;

class ShowBannerTask implements Runnable {
    final int position;

    ShowBannerTask(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().showBannerAd(position);
    }
}
