package app.ads.adapter;

import android.app.Activity;
import android.content.Context;

import ad.baidu.AdManager;

/** The Baidu float icon at a mediation placement. */
public class RewardedAdapter extends PlacementAdAdapter {

    public RewardedAdapter(Context context, String network, String unitId) {
        super(context, network, unitId);
    }

    @Override
    protected void showAd(Activity activity, int width, int height, int left, int top) {
        // The shared manager holds one pair of listeners, so the adapter shown last receives the
        // events.
        AdManager.getInstance().setAdEventListener(listener);
        AdManager.getInstance().setStateListener(this);
        AdManager.getInstance().showBannerAd(activity, unitId, width, height, left, top, true);
    }

    @Override
    protected void hideAd() {
        AdManager.getInstance().hideBanner(unitId);
    }
}
