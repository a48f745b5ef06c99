package app.sync;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import request.PurchaseEvent;

class StringMapToken extends TypeToken<HashMap<String, PurchaseEvent>> {
    final PurchaseTracker tracker;

    StringMapToken(PurchaseTracker purchaseTracker) {
        this.tracker = purchaseTracker;
    }
}
