package app.ads.adapter;

import android.app.Activity;
import android.content.Context;

import ads.AdInitManager;

/** The Adfly interactive icon at a mediation placement. */
public class VideoAdapter extends PlacementAdAdapter {

    public VideoAdapter(Context context, String network, String unitId) {
        super(context, network, unitId);
    }

    /**
     * The callback and event listener are set before the show so that this show's events reach
     * this placement's listener and this adapter.
     */
    @Override
    protected void showAd(Activity activity, int width, int height, int left, int top) {
        AdInitManager.getInstance().setPlacementCallback(listener);
        AdInitManager.getInstance().setAdEventListener(this);
        AdInitManager.getInstance().showIconAd(activity, unitId, width, height, left, top, true, false);
    }

    /**
     * Hides by unit id only; BaseAd.hide has already cleared the visible flag before this runs.
     */
    @Override
    protected void hideAd() {
        AdInitManager.getInstance().hideIconAd(unitId);
    }
}
