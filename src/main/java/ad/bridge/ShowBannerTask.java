/*
 * Runnable that keeps a gravity value and, when run, asks the AdManager singleton to show a banner
 * ad with it.
 */
package ad.bridge;

class ShowBannerTask implements Runnable {
    final int gravity;

    ShowBannerTask(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().showBannerAd(gravity);
    }
}
