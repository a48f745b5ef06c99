/*
 * Runnable whose run asks the AdManager singleton to refresh the banner.
 */
package ad.bridge;

class ReleaseAdsTask implements Runnable {
    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().refreshBanner();
    }
}
