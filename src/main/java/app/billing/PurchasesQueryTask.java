package app.billing;

import app.crypto.XorCipher;

class PurchasesQueryTask implements Runnable {
    final Engine client;

    PurchasesQueryTask(Engine engine) {
        this.client = engine;
    }

    @Override
    public void run() {
        // The two queries run in turn on this thread, each reporting to onQueryPurchasesResponse.
        new QueryPurchaseTask(client, XorCipher.decrypt(new byte[0], "")).run();
        new QueryPurchaseTask(client, XorCipher.decrypt(new byte[0], "")).run();
    }
}
