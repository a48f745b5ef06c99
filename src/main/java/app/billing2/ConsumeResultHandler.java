package app.billing2;

import android.util.Log;

import pomelo.PomeloClient;

/** The server's answer to a restored purchase: logged. */
class ConsumeResultHandler implements PomeloClient.ResponseHandler {
    final BillingManager manager;

    ConsumeResultHandler(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public void onResponse(String json) {
        // The answer is only logged; no state changes here.
        Log.v("ConsumeResultHandler", json);
    }
}
