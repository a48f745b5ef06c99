package events;

import org.json.JSONObject;

/** An analytics event as the report server takes it. */
public interface Event {
    /**
     * Implementations may hand back the same object on every call, as BaseEvent does.
     */
    JSONObject toJson();
}
