package api.request;

import java.util.List;

/** Asks the game server for its product catalogue. */
public class QueryPurchasesRequest {
    /**
     * The product ids to look up in the server's catalogue.
     */
    public List<String> productIds;
}
