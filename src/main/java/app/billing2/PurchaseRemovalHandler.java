package app.billing2;

import com.appsflyer.JsonHelper;

import api.response.StatusResponse;
import pomelo.PomeloClient;

/** The server's answer to a purchase to verify: once taken, it is no longer kept for a retry. */
class PurchaseRemovalHandler implements PomeloClient.ResponseHandler {
    final BillingManager manager;
    final String token;

    PurchaseRemovalHandler(BillingManager billingManager, String purchaseToken) {
        this.manager = billingManager;
        this.token = purchaseToken;
    }

    @Override
    public void onResponse(String json) {
        StatusResponse answer = JsonHelper.getGson().fromJson(json, StatusResponse.class);
        // Only a parsed answer with code 0 removes the token. On any failure the purchase stays
        // pending for a later retry.
        if (answer != null && answer.code == 0 && token != null) {
            manager.pendingPurchases.remove(token);
        }
    }
}
