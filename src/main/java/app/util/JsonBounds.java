package app.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A view's place on screen as JSON. */
public final class JsonBounds {

    private JsonBounds() {
    }

    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x).put("y", y).put("width", width).put("height", height);
        } catch (JSONException e) {
            // With fixed keys and int values put cannot throw, so the checked exception is turned
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        return bounds;
    }
}
