package events;

public class TrackedEvent extends BaseEvent {
    public TrackedEvent(String name, String value) {
        // A null value leaves its key out of the JSON.
        put("name", name);
        put("value", value);
    }
}
