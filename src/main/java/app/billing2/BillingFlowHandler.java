package app.billing2;

import android.util.Log;

import com.appsflyer.JsonHelper;

import api.response.NidResponse;
import app.billing.BillingFacade;
import app.billing.BillingGlobals;
import pomelo.PomeloClient;

/** The server's order answer: the Play purchase flow starts with the order's id. */
class BillingFlowHandler implements PomeloClient.ResponseHandler {
    final BillingManager manager;
    final String sku;

    BillingFlowHandler(BillingManager billingManager, String productSku) {
        this.manager = billingManager;
        this.sku = productSku;
    }

    @Override
    public void onResponse(String json) {
        NidResponse order = JsonHelper.getGson().fromJson(json, NidResponse.class);
        // No purchase flow is started without an order; a failed, unparsable or empty answer is
        // only logged.
        if (order == null || order.code != 0 || order.data == null) {
            Log.e("BillingFlowHandler", "no order for " + sku + ": " + json);
            return;
        }
        // The numeric record id is turned into a string to serve as the order id.
        BillingFacade.launch(sku, BillingGlobals.appIdentifier, "" + order.data.recordId);
    }
}
