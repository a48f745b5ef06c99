package api.request;

/** Asks the game server to mark a delivered purchase record as consumed. */
public class ConsumeByIdRequest {
    /**
     * The server's id of the purchase record.
     */
    public long id;
}
