package events;

public class ValidatedEvent extends BaseEvent {
    public ValidatedEvent(String name, String value) {
        // A null value leaves its key out of the JSON.
        put("name", name);
        put("value", value);
    }
}
