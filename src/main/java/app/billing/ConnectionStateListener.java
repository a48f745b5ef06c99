package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class ConnectionStateListener implements BillingClientStateListener {
    final Engine client;
    final Runnable onReady;

    ConnectionStateListener(Engine engine, Runnable ready) {
        this.client = engine;
        this.onReady = ready;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // 0 is BillingResponseCode.OK; only then is the engine marked connected and onReady run.
        int code = result.getResponseCode();
        client.connectionState = code;
        client.connected = code == 0;
        client.listener.onConnectionStatus(code);
        if (code == 0 && onReady != null) {
            onReady.run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A lost connection resets the state to NO_RESPONSE; onReady is not run here.
        client.connected = false;
        client.connectionState = Engine.NO_RESPONSE;
        client.listener.onDisconnected();
    }
}
