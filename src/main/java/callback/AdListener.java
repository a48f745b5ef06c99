package callback;

/**
 * Events of the H5 cross-promo ads (ads.reward.AdManager), each with the ad as a JSON string.
 */
public interface AdListener {

    /**
     * Each callback gets the ad as JSON text, and the receiver parses it.
     */
    void onLoaded(String json);

    void onClicked(String json);

    void onRewarded(String json);

    void onDismissed(String json);
}
