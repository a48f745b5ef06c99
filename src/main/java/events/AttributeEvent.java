package events;

public class AttributeEvent extends BaseEvent {
    public AttributeEvent(String attribute, String value) {
        // A null value leaves its key out of the JSON.
        put("attribute", attribute);
        put("value", value);
    }
}
