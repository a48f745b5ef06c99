// Stand-in for the Play Billing client. No store here, so it answers unpaid, on the main looper: the
// connection succeeds; a product query answers the products a test staged (none otherwise); a purchase
// flow answers USER_CANCELED unless a test staged a purchase of that product; nothing is owned unless a
// test staged it or a staged purchase went through; a consumed purchase is owned no more.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_NOT_OWNED = 8;

    private static final List<SkuDetails> stagedProducts = new ArrayList<>();
    private static final Map<String, Purchase> stagedPurchases = new HashMap<>();
    private static final Map<String, List<Purchase>> ownedByType = new HashMap<>();

    /** Test staging: a product that queries for its id and type answer. */
    public static void stageProduct(SkuDetails product) {
        stagedProducts.add(product);
    }

    /** Test staging: the next purchase flow for the purchase's product goes through with it. */
    public static void stagePurchase(Purchase purchase) {
        stagedPurchases.put(purchase.getSkus().get(0), purchase);
    }

    /** Test staging: a purchase already owned, of the given product type. */
    public static void stageOwned(String type, Purchase purchase) {
        owned(type).add(purchase);
    }

    /** Test staging: forgets all that was staged or bought. */
    public static void clearStaged() {
        stagedProducts.clear();
        stagedPurchases.clear();
        ownedByType.clear();
    }

    private static List<Purchase> owned(String type) {
        List<Purchase> list = ownedByType.get(type);
        if (list == null) {
            list = new ArrayList<>();
            ownedByType.put(type, list);
        }
        return list;
    }

    private static Purchase findOwned(String purchaseToken, boolean remove) {
        for (List<Purchase> list : ownedByType.values()) {
            for (Purchase p : list) {
                if (TextUtils.equals(p.getPurchaseToken(), purchaseToken)) {
                    if (remove) list.remove(p);
                    return p;
                }
            }
        }
        return null;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * enablePendingPurchases does nothing and build checks nothing in this stub; Play Billing's
     * build throws when no listener is set or pending purchases are not enabled.
     */
    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The feature is ignored in this stub: once connected every feature reads as supported, unlike
     * Play Billing, which answers for each feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(ready ? OK : SERVICE_DISCONNECTED);
    }

    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!ready) return result(SERVICE_DISCONNECTED);
        final Purchase purchase = params.skuDetails == null ? null : stagedPurchases.remove(params.skuDetails.getSku());
        post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(result(USER_CANCELED), null);
                return;
            }
            owned(params.skuDetails.getType()).add(purchase);
            listener.onPurchasesUpdated(result(OK), Collections.singletonList(purchase));
        });
        return result(OK);
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        post(() -> {
            List<SkuDetails> found = new ArrayList<>();
            for (SkuDetails d : stagedProducts) {
                if (params.skus.contains(d.getSku()) && TextUtils.equals(d.getType(), params.type)) found.add(d);
            }
            responseListener.onSkuDetailsResponse(result(OK), found);
        });
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        if (!ready) return new Purchase.PurchasesResult(result(SERVICE_DISCONNECTED), null);
        return new Purchase.PurchasesResult(result(OK), new ArrayList<>(owned(type)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        post(() -> {
            Purchase p = findOwned(params.purchaseToken, true);
            responseListener.onConsumeResponse(result(p != null ? OK : ITEM_NOT_OWNED), params.purchaseToken);
        });
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        post(() -> {
            Purchase p = findOwned(params.purchaseToken, false);
            if (p != null) p.acknowledged = true;
            responseListener.onAcknowledgePurchaseResponse(result(p != null ? OK : ITEM_NOT_OWNED));
        });
    }
}
