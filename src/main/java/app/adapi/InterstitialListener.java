package app.adapi;

/** The events of an interstitial unit; each listener takes the ones it needs. */
public interface InterstitialListener {
    /**
     * All events default to empty, so an event a listener does not override is dropped.
     */
    default void onAdShown(AdEvent ad) {
    }

    default void onAdClicked(AdEvent ad) {
    }

    default void onAdClosed(AdEvent ad) {
    }

    default void onAdFailedToShow(AdEvent ad) {
    }
}
