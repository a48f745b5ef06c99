package app.tracking;

/** The game server connection's state, as posted on the EventBus (SECONDARY_STATE). */
public class SecondaryState {
    public enum State {
        /**
         * The only value, so a listener cannot tell any other state apart.
         */
        READY
    }
}
