/*
 * Runnable that builds SkuDetailsParams from a SKU list and type and starts querySkuDetailsAsync
 * on the Engine's billingClient. The response goes through a SkuDetailsCacheCallback, which caches
 * the results before passing them on to the given listener.
 */
package app.billing;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsQueryTask implements Runnable {
    final Engine client;
    /**
     * A raw List passed straight to setSkusList, so it must hold SKU strings.
     */
    final List skuList;
    final SkuDetailsResponseListener listener;
    final String skuType;

    SkuDetailsQueryTask(Engine purchaseManager, List list, String type, SkuDetailsResponseListener responseListener) {
        this.client = purchaseManager;
        this.skuList = list;
        this.skuType = type;
        this.listener = responseListener;
    }

    @Override
    public void run() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(this.skuList).setType(this.skuType);
        this.client.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsCacheCallback(this));
    }
}
