/*
 * Runnable that builds ConsumeParams from one purchase token and starts consumeAsync on the
 * Engine's billingClient. The result goes to the given listener, such as ConsumeSuccessCallback or
 * ConsumeResultForwarder.
 */
package app.billing;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeTask implements Runnable {
    final Engine client;
    final ConsumeResponseListener listener;
    final String purchaseToken;

    ConsumeTask(Engine purchaseManager, String token, ConsumeResponseListener responseListener) {
        this.client = purchaseManager;
        this.purchaseToken = token;
        this.listener = responseListener;
    }

    @Override
    public void run() {
        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.setPurchaseToken(this.purchaseToken);
        // billingClient is read when run executes, not when the task is built.
        this.client.billingClient.consumeAsync(builder.build(), this.listener);
    }
}
