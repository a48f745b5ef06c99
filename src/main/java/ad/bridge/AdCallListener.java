/*
 * Defines the contract between the ad bridge and whatever handles ad events. Notify methods report
 * a placement's lifecycle events, and queue methods hand over product, purchase, consent, user and
 * placement data. Two query methods ask whether a placement or interstitial is available.
 */
package ad.bridge;

import com.appsflyer.PurchaseItem;
import com.appsflyer.PurchaseUpdateItem;
import com.appsflyer.ProductItem;

import java.util.List;

public interface AdCallListener {

    void notifyAdLoaded(String placement);

    void notifyAdDisplayed(String placement);

    /**
     * Unlike the other notify methods, these three return a boolean, which AdCallProxy passes back
     * unchanged.
     */
    boolean notifyAdClicked(String placement);

    boolean notifyAdFailed(String placement);

    boolean notifyAdClosed(String placement);

    void notifyInterstitialShown(String placement);

    void notifyAdRewarded(String placement);

    void notifyImpression(String placement);

    void notifyVideoStarted(String placement);

    void notifyVideoCompleted(String placement);

    void notifyVideoSkipped(String placement);

    void notifyAdError(String placement);

    void onInterstitialAdClicked(String placement);

    void onRewardedVideoAdClosed(String placement);

    /**
     * For most queue methods, AdCallProxy treats false as "not accepted" and keeps the value so
     * flushPending can send it again.
     */
    boolean queueProducts(List<ProductItem> list);

    boolean queuePurchaseUpdates(List<PurchaseUpdateItem> list);

    boolean queueRelatedProducts(List<ProductItem> list);

    boolean queuePurchases(List<PurchaseItem> list);

    boolean queueConsent(boolean accepted);

    boolean queueUserId(String id);

    boolean queueShowId(String showId);

    boolean queueLoadId(String loadId);

    boolean queueSpinId(String spinId);

    boolean queueHideId(String hideId);

    boolean queueFlatId(String flatId);

    boolean queuePlacement(String placementId);

    boolean hasInterstitial(String placement);

    boolean isPlacementReady(String placement);

    void startSession();
}
