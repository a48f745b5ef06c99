package app.billing2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import api.request.PurchaseRequest.PurchaseInfo;

/**
 * Keeps the generic type HashMap<String, PurchaseInfo> for Gson, which erasure would otherwise
 * lose.
 */
class PurchaseMapTypeToken extends TypeToken<HashMap<String, PurchaseInfo>> {
    final BillingManager manager;

    PurchaseMapTypeToken(BillingManager billingManager) {
        this.manager = billingManager;
    }
}
