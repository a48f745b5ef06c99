package app.billing2;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

/**
 * Keeps the generic type HashSet<String> for Gson, which erasure would otherwise lose.
 */
class StringSetTypeToken extends TypeToken<HashSet<String>> {
    final BillingManager manager;

    StringSetTypeToken(BillingManager billingManager) {
        this.manager = billingManager;
    }
}
