package offerwall;

import android.app.Application;

import java.util.Map;

import tapjoy.TapjoyManager;

/** The offer wall (Tapjoy): connected at the app's start with the key from the app's settings. */
public class OfferWallManager {
    /** The settings (manifest meta-data) key of the offer wall's SDK key. */
    static final String APP_KEY = "offerwall_app_key";
    private static final OfferWallManager instance = new OfferWallManager();

    public static OfferWallManager getInstance() {
        return instance;
    }

    public void init(Application application, Map<String, String> extras) {
        // With no extras the key is null, and connect still runs.
        String appKey = extras != null ? extras.get(APP_KEY) : null;
        TapjoyManager.getInstance().setApplication(application).setAppKey(appKey).connect();
    }

    /** Opens the offer wall of the placement, with a spinner while it loads when showLoading is set. */
    public void openOfferWall(String placementId, boolean showLoading) {
        // Each call overwrites the placement and loading flag on the shared TapjoyManager before
        // asking.
        TapjoyManager.getInstance().setPlacementId(placementId).setShowLoading(showLoading).requestPlacement();
    }

    /** Asks for the currency balance; it comes back to the listener. */
    public void queryCurrencyBalance(String currency) {
        TapjoyManager.getInstance().fetchCurrencyBalance();
    }

    public void setListener(OfferWallListener listener) {
        // Goes to the shared TapjoyManager, so a later call replaces this listener.
        TapjoyManager.getInstance().setListener(listener);
    }
}
