package events;

import org.json.JSONObject;

import java.util.Map;

public class MapEvent extends BaseEvent {
    public MapEvent(String name, Map<String, Object> values) {
        put("name", name);
        // A null map leaves value out; the entries go into a new JSONObject.
        if (values != null) put("value", new JSONObject(values));
    }
}
