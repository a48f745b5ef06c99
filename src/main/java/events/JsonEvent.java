package events;

import org.json.JSONObject;

public class JsonEvent extends BaseEvent {
    /**
     * The object is nested as given, not copied; a null value leaves value out.
     */
    public JsonEvent(String name, JSONObject value) {
        put("name", name);
        put("value", value);
    }
}
