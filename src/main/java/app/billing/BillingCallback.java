package app.billing;

public interface BillingCallback {
    void onPurchaseData(String signedJson2, String signature1);
    void onSetupResult(int responseCode);
    void onRestoredPurchase(String signedJson1);
    void onPurchasesReady();
}
