package app.billing;

class QueryPurchaseTask implements Runnable {
    final Engine client;
    final String skuType;

    QueryPurchaseTask(Engine engine, String type) {
        this.client = engine;
        this.skuType = type;
    }

    @Override
    public void run() {
        // The query's result goes straight to the engine on the thread that runs this task.
        client.onQueryPurchasesResponse(client.billingClient.queryPurchases(skuType));
    }
}
