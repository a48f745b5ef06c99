/*
 * Acknowledge listener bound to one purchase. On a non-null result with code 0 it records the
 * purchase in the Engine's purchaseSet, passes it to the listener's onPurchase and logs its JSON.
 * Null results and other codes return early with no effect.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.crypto.XorCipher;

class PurchaseAcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    final Engine client;
    final Purchase purchase;

    PurchaseAcknowledgeCallback(Engine purchaseManager, Purchase acknowledgedPurchase) {
        this.client = purchaseManager;
        this.purchase = acknowledgedPurchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result == null || result.getResponseCode() != 0) {
            return;
        }
        this.client.purchaseSet.add(this.purchase);
        this.client.listener.onPurchase(this.purchase);
        String logTag = XorCipher.decrypt(new byte[0], "");
        String logMsg = XorCipher.decrypt(new byte[0], "") + this.purchase.getOriginalJson();
        DebugLog.verbose(logTag, logMsg);

        // A purchase with a null or empty order ID is still delivered above but is not reported.
        if (this.purchase != null && !TextUtils.isEmpty(this.purchase.getOrderId())) {
            this.client.reportPurchase(this.purchase, XorCipher.decrypt(new byte[0], ""));
        }
    }
}
