package api.request;

/** Hands the game server a restored (subscription) purchase to check. */
public class ConsumeRequest {
    public ConsumeBody body;

    public static class ConsumeBody {
        /**
         * The purchase JSON as text, carried inside body.
         */
        public String purchaseJson;
    }
}
