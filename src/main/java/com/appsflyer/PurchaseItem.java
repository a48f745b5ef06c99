package com.appsflyer;

/** An owned purchase as the game's script receives it (Gson turns the fields into its JSON keys). */
public class PurchaseItem {
    /**
     * Field names are the JSON keys, so renaming one changes what the script reads.
     */
    public String id;
    public String orderId;
    public String price;
    /** Until when it is valid, in ms. */
    public long expiry;
    public String token;
    public String receipt;
}
