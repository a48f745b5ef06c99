package app.billing2;

import pomelo.PomeloClient;

/** The server's catalogue answer: products to query on Play. */
class ProductListHandler implements PomeloClient.ResponseHandler {
    final BillingManager manager;

    ProductListHandler(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public void onResponse(String json) {
        // The raw JSON is parsed by the manager; nothing is checked here.
        manager.handleSkuDetails(json);
    }
}
