package events;

public interface EventListener {
    /**
     * Called once per dispatch, on the dispatching thread, with the event's data.
     */
    void dispatchEvent(EventNames name, Object data);
}
