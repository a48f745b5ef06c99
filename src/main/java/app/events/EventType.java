package app.events;

/** The kinds of event that EventBus hands to its listeners. */
public enum EventType {
    /**
     * EventBus keys its listeners by these values through an EnumMap.
     */
    BILLING_INIT,
    PURCHASE_EVENT,
    SECONDARY_STATE,
    REMOVE_EXPIRED
}
