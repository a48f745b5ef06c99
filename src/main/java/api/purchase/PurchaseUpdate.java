package api.purchase;

import java.util.List;

/** The game server's push of purchases to deliver (status 1) or done (status 3). */
public class PurchaseUpdate {
    public int status;
    public List<PurchaseUpdateEntry> entries;
    public Payload payload;

    public static class PurchaseUpdateEntry {
        public long id;
        public String sku;
        public String price;
        public String token;
        public String receipt;
        /**
         * Each entry carries its own status besides the status of the update.
         */
        public int status;
    }

    /**
     * Payload and Data only wrap the purchase JSON at payload.data.purchaseJson.
     */
    public static class Payload {
        public Data data;
    }

    public static class Data {
        /** The purchase's JSON as an object: it is serialised again to be read. */
        public Object purchaseJson;
    }
}
