/*
 * Receives the SKU details response for one product type requested by
 * BillingManager.querySkuDetails and updates that manager's flags. On success, or when the result
 * is null, it sets both the checked and ready flags for that type. On failure it only writes a log
 * line, so that type's checked flag stays false. In both cases it then tells the host that
 * purchases are ready if both types are checked.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import app.crypto.XorCipher;

class ProductQueryCallback implements SkuDetailsResponseListener {
    final BillingManager manager;
    final String productType;

    ProductQueryCallback(BillingManager billingManager, String type) {
        this.manager = billingManager;
        this.productType = type;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> details) {
        // A null result counts as success, so the error branch only runs with a non-null result.
        if (billingResult == null || billingResult.getResponseCode() == 0) {
            String typeLog = XorCipher.decrypt(new byte[]{}, "");
            Log.d(XorCipher.decrypt(new byte[]{}, ""), typeLog + this.productType);
            if (details != null) {
                String sizeLog = XorCipher.decrypt(new byte[]{}, "");
                Log.d(XorCipher.decrypt(new byte[]{}, ""), sizeLog + details.size());
            }
            // Uses the same type comparison as BillingManager.querySkuDetails, so any type that
            // does not match updates the subscription flags.
            if (TextUtils.equals(this.productType, XorCipher.decrypt(new byte[]{}, ""))) {
                this.manager.inAppChecked = true;
                this.manager.inAppReady = true;
            } else {
                this.manager.subsChecked = true;
                this.manager.subsReady = true;
            }
        } else {
            String errorType = XorCipher.decrypt(new byte[]{}, "");
            String errorMsg = XorCipher.decrypt(new byte[]{}, "");
            Log.d(errorType, errorMsg + this.productType
                    + XorCipher.decrypt(new byte[]{}, "")
                    + billingResult.getResponseCode()
                    + XorCipher.decrypt(new byte[]{}, "")
                    + billingResult.getDebugMessage());
        }
        // Notify once both product types have finished querying
        if (this.manager.inAppChecked && this.manager.subsChecked) {
            // Example: if only in-app SKUs were registered, subsChecked keeps its initial true, so
            // a successful in-app response fires this at once, while a failed one leaves
            // inAppChecked false and nothing fires. A later successful response fires it again.
            BillingGlobals.callback.onPurchasesReady();
        }
    }
}
