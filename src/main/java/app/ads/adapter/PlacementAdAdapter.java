package app.ads.adapter;

import android.content.Context;

import app.ads.core.BaseAd;
import callback.AdEventListener;
import callback.AdStateListener;

/**
 * A mediation ad whose network reports the placement's result (to the listener the manager hands in)
 * and its impressions (to this adapter).
 */
public abstract class PlacementAdAdapter extends BaseAd implements AdStateListener {
    protected AdEventListener listener;
    /**
     * Starts as true, so a new adapter is tried before any load result arrives.
     */
    private boolean loadSuccess = true;

    protected PlacementAdAdapter(Context context, String network, String unitId) {
        super(context, network, unitId);
    }

    /** The network's own placement (unit) id. */
    public String getPlacementId() {
        return unitId;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    /** A failed load lets the placement fall through to its next network until the manager reopens it. */
    public void onLoadResult(boolean success, boolean reported) {
        // Only success is stored; reported is not kept.
        loadSuccess = success;
    }

    @Override
    public void onAdShow() {
        // Impressions are counted through BaseAd.onShown.
        onShown();
    }

    @Override
    public void onAdClicked() {
    }
}
