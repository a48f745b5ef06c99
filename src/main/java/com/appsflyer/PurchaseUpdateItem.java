package com.appsflyer;

/** A purchase to deliver, as the game's script receives it (Gson turns the fields into its JSON keys). */
public class PurchaseUpdateItem {
    /**
     * Field names are the JSON keys, so renaming one changes what the script reads.
     */
    public String id;
    public String orderId;
    public String price;
    public String token;
    public String receipt;
}
