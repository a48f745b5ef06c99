/*
 * Lays a full-size view with the launcher mask background over an activity's layout and later
 * fades it out. One shared instance holds the current overlay, which ViewRemovalListener reads to
 * detach it when the fade ends, so show must come before hide.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

public class LaunchMask {
    @SuppressLint("StaticFieldLeak")
    private static LaunchMask instance = new LaunchMask();
    /**
     * Package-private so ViewRemovalListener can reach it, and each show call replaces it, so hide
     * acts only on the latest overlay.
     */
    View overlay;

    public static LaunchMask getInstance() {
        return instance;
    }

    private View createLayout(Activity parentActivity) {
        RelativeLayout layout = new RelativeLayout(parentActivity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundResource(R.mipmap.app_launcher_mask);
        return layout;
    }

    public void hide() {
        // Does nothing if show was never called or the overlay is already detached.
        if (overlay != null && overlay.getParent() != null) {
            overlay.animate().alpha(0.0f).setDuration(500).setListener(new ViewRemovalListener(this)).start();
        }
    }

    public void show(Activity parentActivity, ViewGroup parentLayout) {
        overlay = createLayout(parentActivity);
        if (parentLayout instanceof FrameLayout) {

            // Params follow the parent's type: full size and centered in a FrameLayout, full width
            // pinned to the bottom in a RelativeLayout, parent defaults otherwise.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            parentLayout.addView(overlay, p);
            return;
        } else if (parentLayout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parentLayout.addView(overlay, p2);
            return;
        } else {
            parentLayout.addView(overlay);
            return;
        }
    }
}
