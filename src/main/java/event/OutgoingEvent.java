package event;

/** A message to or from the game server: its body. */
public class OutgoingEvent<T> {
    /**
     * Gson turns the whole event into the request body, so data's fields become JSON members.
     */
    public T data;
}
