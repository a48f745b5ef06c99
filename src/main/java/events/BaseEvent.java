package events;

import org.json.JSONException;
import org.json.JSONObject;

/** An event whose JSON is built from the values handed to its constructor. */
public abstract class BaseEvent implements Event {
    private final JSONObject json = new JSONObject();

    /**
     * A failed put is printed and skipped, so the event is still built without that key.
     */
    protected final void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject toJson() {
        // Returns the live object, not a copy, so changes made through it show in the event.
        return json;
    }
}
