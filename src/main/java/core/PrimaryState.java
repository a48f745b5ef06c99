package core;

/** The states of the game server session that its listeners hear. */
public class PrimaryState {
    /**
     * CONFIG_READY is the only state listeners can be told of.
     */
    public enum Kind {
        CONFIG_READY
    }
}
