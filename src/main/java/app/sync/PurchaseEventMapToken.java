package app.sync;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import request.PurchaseEvent;

/**
 * Keeps the generic type for Gson, so a map of PurchaseEvent values parses with its value type.
 */
class PurchaseEventMapToken extends TypeToken<HashMap<String, PurchaseEvent>> {
    final PurchaseTracker tracker;

    PurchaseEventMapToken(PurchaseTracker purchaseTracker) {
        this.tracker = purchaseTracker;
    }
}
