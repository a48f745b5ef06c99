package api.request;

/** Hands the game server a new purchase to verify and deliver. */
public class PurchaseRequest {
    public PurchaseInfo data;

    public static class PurchaseInfo {
        /**
         * The purchase JSON and its signature as text, with the app's package name.
         */
        public String purchaseJson;
        public String signature;
        public String packageName;
    }
}
