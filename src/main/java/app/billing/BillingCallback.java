/*
 * Host-side callbacks receiving purchase data, setup results, restored purchases and a readiness
 * signal.
 */
package app.billing;

public interface BillingCallback {
    void onPurchaseData(String signedJson, String signature);
    void onSetupResult(int responseCode);
    void onRestoredPurchase(String signedJson);
    void onPurchasesReady();
}
