package message;

/** A message from the game server: its type and its JSON body. */
public class MessageEvent {
    /**
     * The route of the request this answers, as EventBus sets it.
     */
    public String type;
    public String body;
}
