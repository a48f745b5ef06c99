package json;

/** Two strings that go together (the account id and the product of a purchase). */
public class Payload {
    /**
     * Public and unchecked; either may be null.
     */
    public String primary;
    public String secondary;
}
