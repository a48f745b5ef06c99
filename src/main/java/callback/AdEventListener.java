package callback;

import android.app.Activity;

/**
 * The result of showing an ad at a placement (an icon or entrance view at the given size and margins),
 * as the network managers report it to whoever placed the ad there.
 */
public interface AdEventListener {
    /**
     * width, height, left and top give the ad view's size and its margins.
     */
    void onPlacementResult(Activity activity, String placementId, boolean success, int width, int height, int left, int top);
}
