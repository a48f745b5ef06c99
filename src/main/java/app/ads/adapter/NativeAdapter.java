package app.ads.adapter;

import android.content.Context;

/** The OkSpin icon at a mediation placement, as BannerAdapter, for the placements that name it so. */
public class NativeAdapter extends BannerAdapter {

    /**
     * Behaves exactly as BannerAdapter and adds nothing.
     */
    public NativeAdapter(Context context, String network, String unitId) {
        super(context, network, unitId);
    }
}
