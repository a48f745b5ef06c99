/*
 * Forwards every AdCallListener call to one swappable delegate through a single shared instance,
 * so callers can report events and hand over data before the real handler is set. Until
 * setDelegate runs, calls go to a LogErrorListener. When the delegate returns false from a queue
 * method, the value is stored in a PendingState; consent and user id are stored on every call.
 * Once AdLifecycleManager reports initialized, flushPending syncs the router, starts the session
 * and resends consent and user id. It then replays each stored value through the same queue
 * methods.
 */
package ad.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.PurchaseItem;
import com.appsflyer.PurchaseUpdateItem;
import com.appsflyer.ProductItem;

import app.crypto.XorCipher;
import app.device.AnalyticsSdk;
import app.sdk.SdkRouter;

import java.util.List;

public class AdCallProxy implements AdCallListener {

    /**
     * Created eagerly at class load, so getInstance never returns null and all callers share one
     * delegate and one pending store.
     */
    private static AdCallProxy instance = new AdCallProxy();
    /**
     * Read at each call, so calls made after setDelegate reach the new delegate; the constructor
     * starts it as a LogErrorListener.
     */
    private AdCallListener delegate;
    private final String TAG = XorCipher.decrypt(new byte[]{}, "");
    public static AdCallProxy getInstance() {
        return instance;
    }

    private AdCallProxy() {
        delegate = new LogErrorListener();
    }

    /**
     * Only swaps the target and does not replay stored values; flushPending must run to send them
     * to the new delegate.
     */
    public void setDelegate(AdCallListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void notifyAdLoaded(String placement) {
        delegate.notifyAdLoaded(placement);
    }

    @Override
    public void notifyAdDisplayed(String placement) {
        delegate.notifyAdDisplayed(placement);
    }

    @Override
    public boolean notifyAdClicked(String placement) {
        return delegate.notifyAdClicked(placement);
    }

    @Override
    public boolean notifyAdFailed(String placement) {
        return delegate.notifyAdFailed(placement);
    }

    @Override
    public boolean notifyAdClosed(String placement) {
        return delegate.notifyAdClosed(placement);
    }

    @Override
    public void notifyAdError(String placement) {
        delegate.notifyAdError(placement);
    }

    @Override
    public void onInterstitialAdClicked(String placement) {
        delegate.onInterstitialAdClicked(placement);
    }

    @Override
    public void onRewardedVideoAdClosed(String placement) {
        delegate.onRewardedVideoAdClosed(placement);
    }

    @Override
    public void notifyAdRewarded(String placement) {
        delegate.notifyAdRewarded(placement);
    }

    @Override
    public void notifyInterstitialShown(String placement) {
        delegate.notifyInterstitialShown(placement);
    }

    @Override
    public void notifyImpression(String placement) {
        delegate.notifyImpression(placement);
    }

    @Override
    public void notifyVideoStarted(String placement) {
        delegate.notifyVideoStarted(placement);
    }

    @Override
    public void notifyVideoCompleted(String placement) {
        delegate.notifyVideoCompleted(placement);
    }

    @Override
    public void notifyVideoSkipped(String placement) {
        delegate.notifyVideoSkipped(placement);
    }

    // === Values kept for replay when the delegate does not accept them ===

    @Override
    public boolean queuePurchaseUpdates(List<PurchaseUpdateItem> list) {
        // A rejected list replaces any earlier stored one, so only the latest rejected list is
        // replayed; an accepted call leaves an earlier stored list in place.
        if (!delegate.queuePurchaseUpdates(list)) {
            pending.pendingPurchaseUpdates = list;
            return false;
        }
        return true;
    }

    @Override
    public boolean queueRelatedProducts(List<ProductItem> list) {
        if (!delegate.queueRelatedProducts(list)) {
            pending.pendingRelatedProducts = list;
            return false;
        }
        return true;
    }

    @Override
    public boolean queueConsent(boolean accepted) {
        // Stored on every call, before forwarding and whatever the delegate returns; flushPending
        // never reads this field and sends the router's consent instead.
        pending.pendingConsent = accepted;
        return delegate.queueConsent(accepted);
    }

    @Override
    public boolean queueProducts(List<ProductItem> list) {
        if (!delegate.queueProducts(list)) {
            pending.pendingProducts = list;
            return false;
        }
        return true;
    }

    @Override
    public boolean queuePurchases(List<PurchaseItem> list) {
        if (!delegate.queuePurchases(list)) {
            pending.pendingPurchases = list;
            return false;
        }
        return true;
    }

    @Override
    public boolean queueUserId(String id) {
        // As with consent, the id is kept on every call, but flushPending resends the router's
        // user id, not this field.
        pending.userId = id;
        return delegate.queueUserId(id);
    }

    @Override
    public boolean queueShowId(String showId) {
        // A rejected id overwrites the stored one; a rejected null clears it, since flushPending
        // skips null fields.
        if (!delegate.queueShowId(showId)) {
            pending.pendingShowId = showId;
            return false;
        }
        return true;
    }

    @Override
    public boolean queueHideId(String hideId) {
        if (!delegate.queueHideId(hideId)) {
            pending.pendingHideId = hideId;
            return false;
        }
        return true;
    }

    @Override
    public boolean queueFlatId(String flatId) {
        if (!delegate.queueFlatId(flatId)) {
            pending.pendingFlatId = flatId;
            return false;
        }
        return true;
    }

    @Override
    public boolean queuePlacement(String placementId) {
        if (!delegate.queuePlacement(placementId)) {
            pending.pendingPlacement = placementId;
            return false;
        }
        return true;
    }

    @Override
    public boolean queueLoadId(String loadId) {
        if (!delegate.queueLoadId(loadId)) {
            pending.pendingLoadId = loadId;
            return false;
        }
        return true;
    }

    @Override
    public boolean queueSpinId(String spinId) {
        if (!delegate.queueSpinId(spinId)) {
            pending.pendingSpinId = spinId;
            return false;
        }
        return true;
    }

    @Override
    public void startSession() {
        delegate.startSession();
    }

    // === Forwarded queries (no retry) ===
    @Override
    public boolean hasInterstitial(String placement) {
        return delegate.hasInterstitial(placement);
    }

    @Override
    public boolean isPlacementReady(String placement) {
        return delegate.isPlacementReady(placement);
    }

    // === Pending events (flushed when initialization completes) ===
    public static class PendingState {
        boolean pendingConsent;
        String userId;
        /**
         * A null field means nothing is waiting. Fields are not reset after a successful replay,
         * so a second flushPending sends the same value again until a later rejection overwrites
         * it.
         */
        List<ProductItem> pendingRelatedProducts = null;
        List<PurchaseUpdateItem> pendingPurchaseUpdates = null;
        List<ProductItem> pendingProducts = null;
        List<PurchaseItem> pendingPurchases = null;
        String pendingHideId = null;
        String pendingShowId = null;
        String pendingFlatId = null;
        String pendingPlacement = null;
        String pendingLoadId = null;
        String pendingSpinId = null;
    }

    private final PendingState pending = new PendingState();

    /**
     * Must run after AdLifecycleManager marks initialization done; before that it only forwards
     * one displayed notification and stores nothing.
     */
    public void flushPending() {
        if (AdLifecycleManager.getInstance().initialized) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            SdkRouter.getInstance().syncState();
            // getInstance is this same object, so the call reaches whichever delegate is current.
            getInstance().startSession();
            boolean accepted = SdkRouter.getInstance().hasConsent();
            AnalyticsSdk.logTrackedEvent(XorCipher.decrypt(new byte[]{}, ""),
                    accepted ? XorCipher.decrypt(new byte[]{}, "") : XorCipher.decrypt(new byte[]{}, ""),
                    true);
            // Called on the proxy itself, so consent and user id are stored again and a rejection
            // is handled as on a first call.
            queueConsent(accepted);
            // Skipped when the router's user id is null or empty, so an empty id is never sent.
            if (!TextUtils.isEmpty(SdkRouter.getInstance().getUserId())) {
                queueUserId(SdkRouter.getInstance().getUserId());
            }

            // replay values the delegate did not accept earlier
            List<ProductItem> relatedProducts = pending.pendingRelatedProducts;
            // Each replay goes back through the proxy's own queue method, so a value the delegate
            // rejects again is stored again and waits for the next flush.
            if (relatedProducts != null) {
                queueRelatedProducts(relatedProducts);
            }
            if (pending.pendingPurchaseUpdates != null) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
                queuePurchaseUpdates(pending.pendingPurchaseUpdates);
            }
            List<ProductItem> products = pending.pendingProducts;
            if (products != null) {
                queueProducts(products);
            }
            List<PurchaseItem> purchases = pending.pendingPurchases;
            if (purchases != null) {
                queuePurchases(purchases);
            }
            String hideId = pending.pendingHideId;
            if (hideId != null) {
                queueHideId(hideId);
            }
            String showId = pending.pendingShowId;
            if (showId != null) {
                queueShowId(showId);
            }
            String flatId = pending.pendingFlatId;
            if (flatId != null) {
                queueFlatId(flatId);
            }
            String placement = pending.pendingPlacement;
            if (placement != null) {
                queuePlacement(placement);
            }
            // The local names do not follow the fields: this one holds the load id and goes
            // through queueLoadId, and the next holds the spin id.
            String spinId = pending.pendingLoadId;
            if (spinId != null) {
                queueLoadId(spinId);
            }
            String osSpinId = pending.pendingSpinId;
            if (osSpinId != null) {
                queueSpinId(osSpinId);
            }
        } else {
            // When not initialized, only a displayed notification is sent; stored values stay in
            // place for a later call.
            getInstance().notifyAdDisplayed(XorCipher.decrypt(new byte[0], ""));
        }
    }
}
