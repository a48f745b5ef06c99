// Stand-in for the Play Billing connection callback.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
