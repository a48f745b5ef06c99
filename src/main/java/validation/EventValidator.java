package validation;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/** Checks an event before it is queued: it needs a name, and its values must make JSON. */
public class EventValidator {
    /**
     * There is one shared instance, and it keeps no state between calls.
     */
    private static final EventValidator instance = new EventValidator();

    public static EventValidator getInstance() {
        return instance;
    }

    /** values: empty, or a JSON object's text. */
    public boolean validate(String name, String values) {
        if (TextUtils.isEmpty(name)) return false;
        // A named event with no values is valid; otherwise the values must parse as a JSON object.
        if (TextUtils.isEmpty(values)) return true;
        try {
            new JSONObject(values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** values: null, or values that make JSON (no NaN, no null key). */
    public boolean validateMap(String name, Map<String, Object> values) {
        try {
            // A map that can't become JSON either throws here or makes toString return null, and
            // both cases fail the check.
            return !TextUtils.isEmpty(name) && (values == null || new JSONObject(values).toString() != null);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
