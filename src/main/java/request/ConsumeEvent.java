package request;

import event.OutgoingEvent;

/** Asks the game server to mark a delivered purchase as consumed. */
public class ConsumeEvent extends OutgoingEvent<ConsumeEvent.Data> {
    /**
     * Data starts with a null purchaseToken until the caller sets it.
     */
    public ConsumeEvent() {
        data = new Data();
    }

    public static class Data {
        public String purchaseToken;
    }
}
