// Stand-in for the Play Billing product query answer callback.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);
}
