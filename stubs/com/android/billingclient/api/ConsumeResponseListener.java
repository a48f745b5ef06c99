// Stand-in for the Play Billing consume answer callback.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
