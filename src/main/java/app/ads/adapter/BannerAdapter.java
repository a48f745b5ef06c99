package app.ads.adapter;

import android.app.Activity;
import android.content.Context;

import app.selrirel.AdNetworkRegistry;

/**
 * The OkSpin icon at a mediation placement. (Which network each adapter serves is not told by the code,
 * where the network names are hidden; each adapter takes one of the icon networks.)
 */
public class BannerAdapter extends PlacementAdAdapter {

    public BannerAdapter(Context context, String network, String unitId) {
        super(context, network, unitId);
    }

    /** Loads the icon (MediationAdManager.mediationLoadIconAd). */
    public void show() {
        load();
    }

    @Override
    public void load() {
        // Loading only asks the registry for the icon and shows nothing.
        AdNetworkRegistry.getInstance().loadIconAd(unitId);
    }

    @Override
    protected void showAd(Activity activity, int width, int height, int left, int top) {
        // The callback is set before the show, so the registry reports to this adapter.
        AdNetworkRegistry.getInstance().setAdEventCallback(this);
        AdNetworkRegistry.getInstance().showIconAd(activity, unitId, width, height, left, top, true);
    }

    @Override
    protected void hideAd() {
        // Hides by the same unit id that the show used.
        AdNetworkRegistry.getInstance().hideIconAd(unitId);
    }
}
