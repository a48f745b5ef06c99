package events;

public class IntEvent extends BaseEvent {
    /**
     * The value is stored as a JSON number, not as text.
     */
    public IntEvent(String name, int value) {
        put("name", name);
        put("value", value);
    }
}
