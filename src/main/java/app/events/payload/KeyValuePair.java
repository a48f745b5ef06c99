/*
 * Mutable pair of public string fields, with no validation and null defaults.
 */
package app.events.payload;

public class KeyValuePair {

    public String key;
    public String value;
}
