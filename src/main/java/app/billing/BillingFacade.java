package app.billing;

import android.app.Activity;

/** The Play billing layer as the server-verified layers call it: connection, products, purchases. */
public class BillingFacade {

    /** Connects to Play billing; results reach the callback. */
    public static void initialize(Activity activity, BillingCallback callback) {
        // Stored before init so that results arriving during init find the activity and callback.
        BillingGlobals.activity = activity;
        BillingGlobals.callback = callback;
        BillingManager.getInstance().init(activity);
    }

    public static boolean isBillingInitSuccess() {
        return BillingManager.getInstance().isBillingInitSuccess();
    }

    public static void setAccountId(String accountId) {
        // Read back by BillingFlowHandler as the account id for launch.
        BillingGlobals.appIdentifier = accountId;
    }

    /** Queries the in-app and the subscription products; the callback hears onPurchasesReady. */
    public static void queryProducts(String[] inAppSkus, String[] subsSkus) {
        BillingManager.getInstance().registerSkus(inAppSkus, subsSkus);
    }

    /** Queries the owned purchases again; each goes the way of a new purchase. */
    public static void restore() {
        BillingManager.getInstance().queryAllPurchases();
    }

    public static String getDescription(String sku) {
        return BillingManager.getInstance().getDescription(sku);
    }

    public static String getPrice(String sku) {
        return BillingManager.getInstance().getPrice(sku);
    }

    /** Whether the product is a subscription. */
    public static boolean isPurchased(String sku) {
        return BillingManager.getInstance().hasProperty(sku);
    }

    /** Starts the Play purchase flow for the product, with the account and order ids. */
    public static boolean launch(String sku, String accountId, String orderId) {
        // The order id comes from the server's order answer in BillingFlowHandler; the flag
        // returned is launchPurchaseFlow's.
        return BillingManager.getInstance().launchPurchaseFlow(sku, accountId, orderId);
    }
}
