package request;

import event.OutgoingEvent;

/** Hands the game server a restored purchase to check. */
public class PurchaseReportEvent extends OutgoingEvent<PurchaseReportEvent.Data> {
    /**
     * All four Data fields start null and are filled by the caller before sending.
     */
    public PurchaseReportEvent() {
        data = new Data();
    }

    public static class Data {
        public String orderId;
        public String packageName;
        public String purchaseToken;
        public String signature;
    }
}
