package events;

/** The kinds of game-server event that EventTracker hands to its listeners. */
public enum EventNames {
    /**
     * Carries a MessageEvent holding the server's answer, as EventBus sends it.
     */
    MESSAGE_RECEIVED,
    STATE_CHANGED,
    SYNC_REQUESTED
}
