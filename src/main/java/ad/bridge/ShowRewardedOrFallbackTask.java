/*
 * Runnable that records its placement id on the AdManager singleton through setOfferPlacement; its
 * run makes no show call of its own.
 */
package ad.bridge;

class ShowRewardedOrFallbackTask implements Runnable {
    final String placementId;

    ShowRewardedOrFallbackTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().setOfferPlacement(placementId);
    }
}
