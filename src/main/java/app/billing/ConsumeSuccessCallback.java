/*
 * Consume listener bound to one purchase. On response code 0 it records the purchase in the
 * Engine's purchaseSet, hands it to the Engine listener's onPurchase, logs its JSON and reports it
 * through Engine.reportPurchase; any other code is ignored.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import app.crypto.XorCipher;

class ConsumeSuccessCallback implements ConsumeResponseListener {
    final Engine client;
    final Purchase purchase;

    ConsumeSuccessCallback(Engine purchaseManager, Purchase consumedPurchase) {
        this.client = purchaseManager;
        this.purchase = consumedPurchase;
    }

    @Override
    public void onConsumeResponse(BillingResult result, String token) {
        if (result.getResponseCode() == 0) {
            // The purchase is added to the set before onPurchase runs, so the listener is called
            // after the purchase is already recorded.
            this.client.purchaseSet.add(this.purchase);
            this.client.listener.onPurchase(this.purchase);
            String logTag = XorCipher.decrypt(new byte[0], "");
            String logMsg = XorCipher.decrypt(new byte[0], "") + this.purchase.getOriginalJson();
            DebugLog.verbose(logTag, logMsg);
            this.client.reportPurchase(this.purchase, XorCipher.decrypt(new byte[0], ""));
        }
    }
}
