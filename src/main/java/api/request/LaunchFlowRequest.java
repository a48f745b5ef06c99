package api.request;

/** Asks the game server for an order on a catalogue record before the Play flow starts. */
public class LaunchFlowRequest {
    /**
     * The catalogue record to order. The developer payload goes with it.
     */
    public long recordId;
    public String developerPayload;
}
