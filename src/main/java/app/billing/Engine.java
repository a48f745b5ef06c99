/*
 * Wraps the Play Billing client for one activity. The constructor builds a client with pending
 * purchases enabled, registers itself as the purchase-update listener and starts connecting at
 * once. Public request methods wrap their work in task objects and pass them to runWhenReady,
 * which runs them now or hands them to a new connection attempt. Product details are cached in
 * skuDetailsMap, and every read locks that map. Purchase updates, including replays from
 * onQueryPurchasesResponse, go to handlePurchase, which acknowledges subscriptions and consumes
 * everything else.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.SkuDetailsResponseListener;

import app.crypto.XorCipher;
import json.Payload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Engine implements com.android.billingclient.api.PurchasesUpdatedListener {
    /**
     * Initial value of connectionState before any result arrives; isConnected treats only 0 as
     * connected, so -1 counts as not connected.
     */
    public static final int NO_RESPONSE = -1;

    /**
     * Keyed by sku. Each read in this class synchronizes on this map, so code that fills it should
     * hold the same lock to keep reads consistent.
     */
    final Map<String, com.android.billingclient.api.SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Emptied at the start of each successful purchases query response, before the purchases are
     * replayed.
     */
    final Set<com.android.billingclient.api.Purchase> purchaseSet = new HashSet<>();
    int connectionState = NO_RESPONSE;
    /**
     * Set to null by destroy once its connection is ended; onQueryPurchasesResponse checks for
     * null before handling results.
     */
    com.android.billingclient.api.BillingClient billingClient;
    final PurchaseListener listener;
    private final Activity mActivity;
    /**
     * Checked only by runWhenReady; launchBillingFlow instead uses connectionState through
     * isConnected, so the two flags can disagree.
     */
    boolean connected;
    private static String TAG = "";
    /**
     * Filled by querySkuDetails, split by whether the query type matches the subscription type
     * string.
     */
    private Set<String> subscriptionSkus = new ArraySet<>();
    private Set<String> inAppSkus = new ArraySet<>();
    /**
     * Created on first use. Tokens are added and never removed here, so a token is sent for
     * consumption at most once per Engine.
     */
    private Set<String> consumingTokens;

    private static String RESERVED_TEXT = "";

    static {
        // Decoded once when the class loads and shared by every instance.
        TAG = XorCipher.decrypt(new byte[]{}, "");
        RESERVED_TEXT = XorCipher.decrypt(new byte[]{}, "");
    }

    public Engine(Activity activity, PurchaseListener listener) {
        DebugLog.debug(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        mActivity = activity;
        this.listener = listener;

        // setListener(this) routes every purchase update to onPurchasesUpdated;
        // enablePendingPurchases must be called before build.
        billingClient = com.android.billingclient.api.BillingClient.
                newBuilder(mActivity).
                enablePendingPurchases().
                setListener(this).
                build();
        DebugLog.debug(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        // Connecting starts in the constructor, so a new Engine is already busy before any request
        // method is called.
        startConnection(new ReadyNotifyTask(this));
    }

    /**
     * When not connected, each call starts its own connection attempt and passes the runnable
     * along with it, so several queued requests mean several connection attempts.
     */
    private void runWhenReady(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            startConnection(runnable);
        }
    }

    public void startConnection(Runnable ready) {
        billingClient.startConnection(new ConnectionStateListener(this, ready));
    }

    /**
     * Returns 0 both for an unknown sku and for a null cached entry. The value is in micros, for
     * example 1990000 for a price of 1.99.
     */
    public long getPriceAmountMicros(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                com.android.billingclient.api.SkuDetails skuDetails = skuDetailsMap.get(sku);

                if (skuDetails != null) {
                    return skuDetails.getPriceAmountMicros();
                }
                return 0;
            }
            return 0;
        }
    }

    /**
     * The cached detail type decides first. Without details, membership in inAppSkus returns true,
     * and otherwise a prefix test on the sku decides.
     */
    public boolean isSubscription(String sku) {

        synchronized (skuDetailsMap) {

            if (skuDetailsMap.containsKey(sku)) {
                return TextUtils.equals(skuDetailsMap.get(sku).getType(), XorCipher.decrypt(new byte[]{}, ""));
            }

            if (inAppSkus.contains(sku)) {
                return true;
            }
            return sku.startsWith(XorCipher.decrypt(new byte[]{}, ""));
        }
    }


    /**
     * Returns an empty string, not null, when the sku has no cached details.
     */
    public String getDescription(String sku) {

        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                com.android.billingclient.api.SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    return skuDetails.getDescription();
                }
            }
        }
        return "";
    }

    public String getCurrencyCode(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                com.android.billingclient.api.SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    return skuDetails.getPriceCurrencyCode();
                }
            }
        }
        return "";
    }


    public String getPrice(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                com.android.billingclient.api.SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    return skuDetails.getPrice();
                }
            }
        }
        return "";
    }

    public boolean launchPurchaseFlow(String sku) {
        // Empty ids make launchBillingFlow build the parameters without account or profile ids.
        return launchPurchaseFlow(sku, "", "");
    }

    public void queryPurchase(String sku) {
        runWhenReady(new QueryPurchaseTask(this, sku));
    }

    /**
     * Returns null when the sku is not cached, which reportPurchase treats as a reason to skip
     * reporting.
     */
    public com.android.billingclient.api.SkuDetails getSkuDetails(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return skuDetailsMap.get(sku);
            }
        }

        return null;
    }

    public void destroy() {
        DebugLog.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
        // The client is ended and cleared only when it reports ready; otherwise it is kept as it
        // is.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public Context getContext() {
        return mActivity;
    }

    boolean isConnected() {
        return connectionState == 0;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * A token already in consumingTokens is logged and dropped, so repeated calls for the same
     * purchase start only one ConsumeTask.
     */
    public void consumePurchase(String purchaseToken, String type) {
        if (consumingTokens == null) {
            consumingTokens = new HashSet<>();
        } else if (consumingTokens.contains(purchaseToken)) {
            DebugLog.verbose(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        consumingTokens.add(purchaseToken);

        ConsumeResultForwarder listener = new ConsumeResultForwarder(this);
        runWhenReady(new ConsumeTask(this, purchaseToken, listener));

    }


    public void queryPurchases() {
        runWhenReady(new PurchasesQueryTask(this));
    }

    public boolean isSubscriptionSupported() {
        // Logs the response code when it is not 0 and returns true only for 0.
        com.android.billingclient.api.BillingResult billingResponse = billingClient.isFeatureSupported(XorCipher.decrypt(new byte[]{}, ""));
        if (billingResponse.getResponseCode() != 0) {
            DebugLog.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + billingResponse
                    .getResponseCode());
        }
        return billingResponse.getResponseCode() == 0;

    }

    /**
     * Returns false when the sku is not cached, so querySkuDetails must have filled the cache
     * first. The flow is launched while the map lock is held.
     */
    public boolean launchPurchaseFlow(String sku, String obfuscatedAccountId, String obfuscatedProfileId) {
        synchronized (skuDetailsMap) {
            if (!skuDetailsMap.containsKey(sku)) {
                return false;
            }
            com.android.billingclient.api.SkuDetails skuDetails = skuDetailsMap.get(sku);
            return launchBillingFlow(skuDetails, obfuscatedAccountId, obfuscatedProfileId);
        }
    }

    public boolean launchSimpleFlow(com.android.billingclient.api.SkuDetails skuDetails) {
        return launchBillingFlow(skuDetails, "", "");
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, @Nullable List<com.android.billingclient.api.Purchase> purchases) {

        // Every update's response code goes to the listener first, whatever the outcome. A result
        // of 0 with a null purchase list fails the first test and reaches the final logging
        // branch.
        int responseCode = billingResult.getResponseCode();
        listener.onConnectionStatus(responseCode);

        if (responseCode == 0 && purchases != null) {
            for (com.android.billingclient.api.Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            DebugLog.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
            Toast.makeText(mActivity, XorCipher.decrypt(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        } else {
            DebugLog.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + responseCode + billingResult.getDebugMessage());
        }
    }

    // Call this to check is the purchase belongs to subscription
    public boolean isSubscriptionPurchase(com.android.billingclient.api.Purchase purchase) {
        synchronized (skuDetailsMap) {
            // Only the first sku of the purchase is considered; an empty list gives false.
            ArrayList<String> sku = purchase.getSkus();
            if (sku.isEmpty()) {
                return false;
            }
            String purchaseSku = sku.get(0);
            if (skuDetailsMap.containsKey(purchaseSku)) {
                return TextUtils.equals(skuDetailsMap.get(purchaseSku).getType(), XorCipher.decrypt(new byte[]{}, ""));
            }


            if (inAppSkus.contains(purchaseSku)) {
                return true;
            }

            return purchaseSku.startsWith(XorCipher.decrypt(new byte[]{}, ""));
        }
    }


    public boolean launchBillingFlow(com.android.billingclient.api.SkuDetails skuDetails, String obfuscatedAccountId, String obfuscatedProfileId) {
        // Needs connectionState to be 0; otherwise nothing is launched and false is returned.
        if (!isConnected()) {
            return false;
        }

        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + obfuscatedAccountId + XorCipher.decrypt(new byte[]{}, "") + obfuscatedProfileId);
        com.android.billingclient.api.BillingFlowParams flowParams;
        // The account and profile ids are both attached only when both are non-empty; if either is
        // empty, neither is sent.
        if (TextUtils.isEmpty(obfuscatedAccountId) || TextUtils.isEmpty(obfuscatedProfileId))
            flowParams = com.android.billingclient.api.BillingFlowParams.
                    newBuilder().
                    setSkuDetails(skuDetails).build();
        else
            flowParams = com.android.billingclient.api.BillingFlowParams.
                    newBuilder().
                    setSkuDetails(skuDetails).
                    setObfuscatedAccountId(obfuscatedAccountId).
                    setObfuscatedProfileId(obfuscatedProfileId).build();

        com.android.billingclient.api.BillingResult responseCode = billingClient.launchBillingFlow(mActivity, flowParams);

        // A result of 0 means the purchase screen was shown, not that a purchase completed;
        // completed purchases arrive later through onPurchasesUpdated.
        return responseCode.getResponseCode() == 0;
    }

    private void handlePurchase(com.android.billingclient.api.Purchase purchase) {

        Payload payload = new Payload();
        payload.primary = BillingGlobals.appIdentifier;

        if (purchase.getSkus() != null && !purchase.getSkus().isEmpty()) {

            payload.secondary = purchase.getSkus().get(0);
        }


        DebugLog.debug(TAG, String.format(XorCipher.decrypt(new byte[]{}, ""), purchase.getPurchaseTime(), purchase.no(), purchase.getOriginalJson()));

        // Any value other than 1 returns here, after the log above, so neither acknowledging nor
        // consuming runs for that purchase.
        if (purchase.no() != 1) {
            return;
        }

        // Subscriptions are acknowledged and kept, while other products are consumed so the same
        // item can be bought again.
        if (isSubscriptionPurchase(purchase)) {
            com.android.billingclient.api.AcknowledgePurchaseParams ackPurchase = com
                    .android
                    .billingclient
                    .api
                    .AcknowledgePurchaseParams.
                            newBuilder().
                            setPurchaseToken(purchase.getPurchaseToken()).
                            build();
            billingClient.acknowledgePurchase(ackPurchase, new PurchaseAcknowledgeCallback(this, purchase));
        } else {
            com.android.billingclient.api.ConsumeParams consumePurchase = com
                    .android
                    .billingclient
                    .api
                    .ConsumeParams
                    .
                            newBuilder().
                            setPurchaseToken(purchase.getPurchaseToken()).
                            build();
            billingClient.consumeAsync(consumePurchase, new ConsumeSuccessCallback(this, purchase));
        }


        DebugLog.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + purchase + XorCipher.decrypt(new byte[]{}, "") + purchase.getSignature() + purchase.isAcknowledged());
    }


    public void querySkuDetails(String skuType, List<String> skuList, SkuDetailsResponseListener responseListener) {
        // The skus are recorded before the query runs, so isSubscription and
        // isSubscriptionPurchase can fall back on these sets before details arrive.
        if (TextUtils.equals(XorCipher.decrypt(new byte[]{}, ""), skuType)) {
            subscriptionSkus.addAll(skuList);
        } else {
            inAppSkus.addAll(skuList);
        }

        SkuDetailsQueryTask task = new SkuDetailsQueryTask(this, skuList, skuType, responseListener);
        runWhenReady(task);
    }

    final void onQueryPurchasesResponse(com.android.billingclient.api.Purchase.PurchasesResult result) {
        // A non-zero result, or a client already cleared by destroy, is logged and ignored,
        // leaving purchaseSet unchanged.
        if (billingClient == null || result.getResponseCode() != 0) {
            DebugLog.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + result.getResponseCode() + XorCipher.decrypt(new byte[]{}, ""));
            return;
        }

        DebugLog.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));

        purchaseSet.clear();
        // A result with code 0 is built so the purchases replay through onPurchasesUpdated, which
        // also passes 0 to listener.onConnectionStatus.
        com.android.billingclient.api.BillingResult.Builder responseBuilder =
                com.android.billingclient.api.BillingResult.newBuilder();
        responseBuilder.setResponseCode(0);

        onPurchasesUpdated(responseBuilder.build(), result.getPurchasesList());
    }

    final void reportPurchase(com.android.billingclient.api.Purchase purchase, String skuType) {
        // Returns without reporting for a null purchase, an empty sku list, or a sku with no
        // cached details.
        if (purchase == null)
            return;
        ArrayList<String> skuList = purchase.getSkus();
        if (skuList.isEmpty()) return;

        String sku = skuList.get(0);
        com.android.billingclient.api.SkuDetails skuDetails = getSkuDetails(sku);
        if (skuDetails == null) return;

        // The default event name is replaced only when skuType matches the second decoded string.
        String eventName = XorCipher.decrypt(new byte[]{}, "");

        if (TextUtils.equals(skuType, XorCipher.decrypt(new byte[]{}, ""))) {
            eventName = XorCipher.decrypt(new byte[]{}, "");
        }
        // Converts micros to currency units, for example 4990000 / 1000000 = 4.99.
        double price = (double) skuDetails.getPriceAmountMicros() / 1000000;
        String currency = skuDetails.getPriceCurrencyCode();
        String orderId = purchase.getOrderId();

        // Each tracking call has its own try block, so an exception in the first still lets the
        // second run.
        try {
            com.appsflyer.AttributionTracker.trackRevenue(eventName, price, currency, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Uses BillingGlobals.activity for the context rather than this Engine's own activity,
            // so that global must be set before a purchase is reported.
            com.appsflyer.EventCounter.onEvent(BillingGlobals.activity.getApplicationContext(), eventName, skuDetails.getPrice() + XorCipher.decrypt(new byte[]{}, "") + currency + XorCipher.decrypt(new byte[]{}, "") + skuDetails.getPriceAmountMicros());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Of these methods, only onConnectionStatus is called in this class, once for each purchase
     * update, with that update's response code.
     */
    public interface PurchaseListener {
        void onPurchase(com.android.billingclient.api.Purchase purchase);

        void onSkuFailure(String sku, int responseCode);

        void onDisconnected();

        void onConnectionStatus(int statusCode);
    }


    public interface ResultCallback {

        void onResult(int resultCode);
    }

}
