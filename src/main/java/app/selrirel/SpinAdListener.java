package app.selrirel;

import com.spin.ok.gp.utils.Error;

/** The OkSpin events that AdNetworkRegistry hands on to the code that showed the icon or interactive ad. */
public interface SpinAdListener {
    void onInitSuccess();

    /**
     * Load and show failures carry the SDK's Error object.
     */
    void onInitFailed(Error error);

    /** The rewards earned in the G-space, as a JSON array of orders. */
    void onGSpaceRewards(String rewards);

    /**
     * The placement id picks the receiver: the interstitial placement's events go to the secondary
     * listener, all others to the primary.
     */
    void onIconReady(String placementId);

    void onIconClick(String placementId);

    void onIconLoadFailed(String placementId, Error error);

    void onIconShowFailed(String placementId, Error error);

    void onInteractiveOpen(String placementId);

    void onInteractiveClose(String placementId);

    void onInteractiveOpenFailed(String placementId, Error error);

    void onOfferWallOpen(String placementId);

    void onOfferWallClose(String placementId);

    void onOfferWallOpenFailed(String placementId, Error error);
}
