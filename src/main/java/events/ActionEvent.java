package events;

public class ActionEvent extends BaseEvent {
    /**
     * A null value leaves its key out of the JSON, as org.json's put does.
     */
    public ActionEvent(String action, String value) {
        put("action", action);
        put("value", value);
    }
}
