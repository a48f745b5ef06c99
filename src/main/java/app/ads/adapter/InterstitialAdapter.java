package app.ads.adapter;

import android.app.Activity;
import android.content.Context;

import app.interact.InteractAdManager;

/** The Maticoo interactive entrance at a mediation placement. */
public class InterstitialAdapter extends PlacementAdAdapter {

    public InterstitialAdapter(Context context, String network, String unitId) {
        super(context, network, unitId);
    }

    @Override
    protected void showAd(Activity activity, int width, int height, int left, int top) {
        // Both listeners are set before each show on the shared manager, so the adapter shown last
        // receives the events.
        InteractAdManager.getInstance().setShowListener(listener);
        InteractAdManager.getInstance().setInteractListener(this);
        InteractAdManager.getInstance().show(activity, unitId, width, height, left, top);
    }

    @Override
    protected void hideAd() {
        InteractAdManager.getInstance().hide(unitId);
    }
}
