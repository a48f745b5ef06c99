package api.purchase;

import java.util.List;

/** The game server's push of the purchases the player owns. */
public class PurchaseListResponse {
    public List<PurchaseEntry> entries;

    /**
     * One owned purchase as the server lists it, with its token and receipt.
     */
    public static class PurchaseEntry {
        public long id;
        public String sku;
        public String price;
        /** Until when it is valid, in ms. */
        public long expiry;
        public String token;
        public String receipt;
    }
}
