package app.sync;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

/**
 * Keeps the generic type for Gson, so a set of strings parses as a HashSet.
 */
class StringSetToken extends TypeToken<HashSet<String>> {
    final PurchaseTracker tracker;

    StringSetToken(PurchaseTracker purchaseTracker) {
        this.tracker = purchaseTracker;
    }
}
