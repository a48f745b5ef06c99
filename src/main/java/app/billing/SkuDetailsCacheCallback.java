/*
 * Wraps the listener of a SkuDetailsQueryTask. On code 0 with a non-null list, it stores each
 * SkuDetails in the Engine's skuDetailsMap under its SKU. It then forwards the unchanged result to
 * the task's listener, whether or not anything was cached.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import app.crypto.XorCipher;

class SkuDetailsCacheCallback implements SkuDetailsResponseListener {
    final SkuDetailsQueryTask task;

    SkuDetailsCacheCallback(SkuDetailsQueryTask queryTask) {
        this.task = queryTask;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> details) {
        if (billingResult.getResponseCode() == 0 && details != null) {
            // Holds the map's monitor for the whole batch; a SKU that is already present is
            // overwritten by the newer entry.
            synchronized (this.task.client.skuDetailsMap) {
                for (SkuDetails detail : details) {
                    String logMsg = XorCipher.decrypt(new byte[0], "") + detail;
                    DebugLog.debug(XorCipher.decrypt(new byte[0], ""), logMsg);
                    this.task.client.skuDetailsMap.put(detail.getSku(), detail);
                }
            }
        }
        // Also runs on failure, so the downstream listener receives every response, including null
        // details.
        this.task.listener.onSkuDetailsResponse(billingResult, details);
    }
}
