package request;

import event.OutgoingEvent;

/** Hands the game server a new purchase to verify. */
public class PurchaseEvent extends OutgoingEvent<PurchaseEvent.Data> {
    /**
     * Every field of Data stays null until the caller sets it.
     */
    public PurchaseEvent() {
        data = new Data();
    }

    public static class Data {
        public String purchaseData;
        public String signature;
        public String packageName;
    }
}
