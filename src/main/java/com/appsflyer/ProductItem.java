package com.appsflyer;

/** A product of the store as the game's script receives it (Gson turns the fields into its JSON keys). */
public class ProductItem {
    /**
     * Field names are the JSON keys, so renaming one changes what the script reads.
     */
    public String id;
    public String description;
    public String price;
    public String type;
}
