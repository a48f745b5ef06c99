/*
 * Consume listener that forwards every consume result, whatever its response code, to the Engine
 * listener's onSkuFailure, with the purchase token passed in the SKU position.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeResultForwarder implements ConsumeResponseListener {
    final Engine client;

    ConsumeResultForwarder(Engine purchaseManager) {
        this.client = purchaseManager;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String token) {
        this.client.listener.onSkuFailure(token, billingResult.getResponseCode());
    }
}
