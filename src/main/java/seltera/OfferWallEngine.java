package seltera;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.device.AppContextHolder;

/** An offer-wall engine: it connects to its network and requests its placement, with a spinner over the host activity meanwhile. */
public abstract class OfferWallEngine {
    private ProgressBar loading;

    public abstract void connect();

    public abstract void requestPlacement();

    public void showLoading() {
        Activity activity = AppContextHolder.getActivity();
        // Without an activity there is nowhere to draw, and an existing spinner is never stacked
        // twice.
        if (activity == null || loading != null) {
            return;
        }
        loading = new ProgressBar(activity);
        activity.addContentView(loading, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hideLoading() {
        // A spinner that was never attached, or is already detached, is just dropped.
        if (loading != null && loading.getParent() != null) {
            ((ViewGroup) loading.getParent()).removeView(loading);
        }
        // This is cleared either way, so the next showLoading adds a fresh spinner.
        loading = null;
    }
}
