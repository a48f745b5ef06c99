package seltera;

/** The offer wall's virtual currency: the balance asked for, and each amount earned, as JSON. */
public interface CurrencyCallback {
    /**
     * Both calls carry JSON text: onBalance answers a request, while onEarned reports each amount
     * as it is earned.
     */
    void onBalance(String json);

    void onEarned(String json);
}
