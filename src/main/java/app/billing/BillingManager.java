/*
 * Singleton bridge between the host and an Engine billing client. init creates the Engine with
 * this object as its PurchaseListener. registerSkus records the managed and owned SKU sets and
 * starts one details query per non-empty list, and ProductQueryCallback later sets the checked and
 * ready flags that isBillingInitSuccess reads. onPurchase routes each purchase the Engine delivers
 * to BillingGlobals.callback, either as restored-purchase JSON or as purchase data with its
 * signature. Most accessors dereference client directly, so init must run before them and release
 * nulls it.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import app.device.AnalyticsSdk;
import app.crypto.XorCipher;

class BillingManager implements Engine.PurchaseListener {
    private static String TAG = "";
    private Engine client;
    /**
     * Both checked flags start true, so isBillingInitSuccess passes its query test before any
     * query starts; querySkuDetails clears one when it issues a query, and ProductQueryCallback
     * sets it back on success.
     */
    boolean inAppChecked = true;
    boolean subsChecked = true;
    /**
     * Set only by ProductQueryCallback on a successful response and never cleared here.
     */
    boolean inAppReady = false;
    boolean subsReady = false;
    /**
     * SKUs whose purchases are forwarded to the host as purchase data with signature.
     */
    private Set<String> managedSkus = new ArraySet();
    /**
     * SKUs whose subscription purchases are forwarded as restored purchases; onPurchase tests this
     * set before managedSkus.
     */
    private Set<String> ownedSkus = new ArraySet();

    static {
        // The log tag is resolved once, at class load.
        TAG = XorCipher.decrypt(new byte[0], "");
    }

    public static BillingManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Holder idiom for the lazily created singleton
    private static final class InstanceHolder {
        static final BillingManager INSTANCE = new BillingManager();
    }

    private BillingManager() {
    }

    public void onResume(Activity activity) {
    }

    /**
     * Both sets only grow: repeated calls add SKUs without removing earlier ones, and duplicates
     * collapse in the ArraySet. A null or empty array skips both the set update and the query for
     * that list.
     */
    public void registerSkus(String[] managedSkuList, String[] ownedSkuList) {
        Log.v(TAG, XorCipher.decrypt(new byte[0], ""));

        if (managedSkuList != null && managedSkuList.length > 0) {
            this.managedSkus.addAll(Arrays.asList(managedSkuList));
            querySkuDetails(XorCipher.decrypt(new byte[0], ""), managedSkuList);
        }

        if (ownedSkuList != null && ownedSkuList.length > 0) {
            this.ownedSkus.addAll(Arrays.asList(ownedSkuList));
            querySkuDetails(XorCipher.decrypt(new byte[0], ""), ownedSkuList);
        }
    }

    /**
     * Does nothing unless a client exists with a connection state above -1, so SKUs registered
     * before init are stored but not queried by this call.
     */
    private void querySkuDetails(String itemType, String[] skuList) {
        if (this.client != null && this.client.getConnectionState() > -1) {
            // Copied into a mutable list for the Engine query.
            List<String> items = new ArrayList(Arrays.asList(skuList));

            // A type equal to the first decoded string marks the in-app query as pending; any
            // other type clears the subscription flag instead.
            if (TextUtils.equals(XorCipher.decrypt(new byte[0], ""), itemType)) {
                this.inAppChecked = false;
            } else {
                this.subsChecked = false;
            }

            // The callback keeps the type so that its response can set the matching flag pair.
            this.client.querySkuDetails(itemType, items, new ProductQueryCallback(this, itemType));
        }
    }

    /**
     * Only logs the SKU and code; no host callback is raised.
     */
    @Override
    public void onSkuFailure(String sku, int errorCode) {
        Log.d(TAG, XorCipher.decrypt(new byte[0], "") + sku + XorCipher.decrypt(new byte[0], "") + errorCode);
    }

    /**
     * Requires init to have run and release not to have run yet, because client is dereferenced
     * without a check.
     */
    public long getPriceAmountMicros(String sku) {
        return this.client.getPriceAmountMicros(sku);
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * Passes the Engine's status code straight to the host, so BillingGlobals.callback must
     * already be set.
     */
    @Override
    public void onConnectionStatus(int statusCode) {
        BillingGlobals.callback.onSetupResult(statusCode);
    }

    public String getDescription(String sku) {
        return this.client.getDescription(sku);
    }

    /**
     * Returns false instead of failing when no client exists.
     */
    public boolean hasProperty(String sku) {
        return this.client != null && this.client.isSubscription(sku);
    }

    /**
     * Only the first SKU of the purchase decides the routing. A subscription purchase whose SKU is
     * in ownedSkus goes to onRestoredPurchase as its original JSON with the activity's package
     * name added. Otherwise, a SKU in managedSkus goes to onPurchaseData with the raw JSON and
     * signature. A SKU in neither set is dropped without a callback.
     */
    @Override
    public void onPurchase(Purchase purchase) {
        ArrayList<String> skus = purchase.getSkus();
        Log.v(TAG, XorCipher.decrypt(new byte[0], "") + skus);

        if (skus.isEmpty()) {
            Log.v(TAG, XorCipher.decrypt(new byte[0], ""));
            return;
        }

        String sku = skus.get(0);
        DebugLog.debug(TAG, XorCipher.decrypt(new byte[0], "") + purchase.toString());

        if (TextUtils.isEmpty(sku)) {
            Log.e(TAG, XorCipher.decrypt(new byte[0], ""));
            return;
        }

        // The subscription test comes first, so a subscription SKU listed in both sets is handled
        // as a restored purchase.
        if (this.client.isSubscriptionPurchase(purchase) && this.ownedSkus.contains(sku)) {
            Log.v(TAG, XorCipher.decrypt(new byte[0], ""));
            AnalyticsSdk.logIntEventWithFlag(
                    XorCipher.decrypt(new byte[0], ""),
                    1,
                    true
                    );

            // Stays empty if JSON parsing or the package-name lookup throws, and the empty string
            // is still sent to the host.
            String utrData = "";
            try {
                JSONObject jsonObj = new JSONObject(purchase.getOriginalJson());
                jsonObj.put(XorCipher.decrypt(new byte[0], ""), BillingGlobals.activity.getPackageName());
                utrData = jsonObj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            BillingGlobals.callback.onRestoredPurchase(utrData);
        } else if (this.managedSkus.contains(sku)) {
            Log.v(TAG, XorCipher.decrypt(new byte[0], ""));
            AnalyticsSdk.logIntEventWithFlag(
                    XorCipher.decrypt(new byte[0], ""),
                    1,
                    true
            );
            BillingGlobals.callback.onPurchaseData(purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    public String getCurrencyCode(String sku) {
        return this.client.getCurrencyCode(sku);
    }

    public String getPrice(String sku) {
        return this.client.getPrice(sku);
    }

    public boolean launchPurchaseFlow(String sku) {
        boolean launched = this.client.launchPurchaseFlow(sku);
        Log.v(TAG, XorCipher.decrypt(new byte[0], "") + launched);
        return launched;
    }

    /**
     * Destroys and drops the client; a second call finds client null and does nothing.
     */
    public void release(Activity activity) {
        if (this.client != null) {
            this.client.destroy();
            this.client = null;
        }
    }

    /**
     * Runs only when the connection state is exactly 0, a stricter test than the above -1 test in
     * querySkuDetails. It issues two queryPurchase calls, one for each decoded type string.
     */
    public void queryAllPurchases() {
        if (this.client != null && this.client.getConnectionState() == 0) {
            this.client.queryPurchase(XorCipher.decrypt(new byte[0], ""));
            this.client.queryPurchase(XorCipher.decrypt(new byte[0], ""));
        }
    }

    /**
     * Must run before registerSkus, queryAllPurchases and the accessors; this manager becomes the
     * Engine's purchase listener.
     */
    public void init(Activity activity) {
        this.client = new Engine(activity, this);
    }


    /**
     * Needs a connected client plus query state that is either fully settled (both checked) or
     * fully successful (both ready). Example: if registerSkus issues only the in-app query,
     * inAppChecked becomes false while subsChecked stays true. A successful response then sets
     * inAppChecked and inAppReady to true, so the first branch passes even though subsReady is
     * still false.
     */
    public boolean isBillingInitSuccess() {
        boolean setupOk = this.client != null && this.client.isConnected();
        boolean queryOk = (this.inAppChecked && this.subsChecked) || (this.inAppReady && this.subsReady);
        boolean result = (this.client != null) && setupOk && queryOk;

        Log.v(TAG, XorCipher.decrypt(new byte[0], "")
                + result
                + XorCipher.decrypt(new byte[0], "") + setupOk
                + XorCipher.decrypt(new byte[0], "") + this.inAppChecked
                + XorCipher.decrypt(new byte[0], "") + this.subsChecked
                + XorCipher.decrypt(new byte[0], "") + this.inAppReady
                + XorCipher.decrypt(new byte[0], "") + this.subsReady);
        return result;
    }

    /**
     * Same as the single-argument flow, but also passes the account and profile identifiers
     * through to the Engine.
     */
    public boolean launchPurchaseFlow(String sku, String obfuscatedAccountId, String obfuscatedProfileId) {
        boolean launched = this.client.launchPurchaseFlow(sku, obfuscatedAccountId, obfuscatedProfileId);
        Log.v(TAG, XorCipher.decrypt(new byte[0], "") + launched);
        return launched;
    }
}
