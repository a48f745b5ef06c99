package app.billing2;

import com.appsflyer.JsonHelper;
import com.appsflyer.EventCounter;

import api.response.StatusResponse;
import pomelo.PomeloClient;

/** The server's answer to a consumed item: an error is reported. */
class BillingErrorHandler implements PomeloClient.ResponseHandler {
    final BillingManager manager;

    BillingErrorHandler(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public void onResponse(String json) {
        StatusResponse answer = JsonHelper.getGson().fromJson(json, StatusResponse.class);
        // An answer that does not parse, or one with a nonzero code, is reported with its raw
        // JSON; success does nothing.
        if (answer == null || answer.code != 0) {
            EventCounter.reportError(json);
        }
    }
}
