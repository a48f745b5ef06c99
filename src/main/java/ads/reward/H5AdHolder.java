/*
 * Wraps one H5AdView for an activity. The constructor builds the view and routes its events
 * through H5ListenerBridge into this holder, which passes reward and close on to the current
 * AdListener and treats dismissal as removal. The activity is held weakly and used only by show to
 * re-add a detached view. After recycle, the holder has no view.
 */
package ads.reward;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class H5AdHolder {
    private H5AdView h5View;
    /**
     * Weak, so the holder does not keep the activity alive, and show checks that it is still
     * reachable before using it.
     */
    private WeakReference<Activity> activityRef;
    public interface AdListener {
        void onReward();

        void onDismiss();

        void onClose();
    }


    private AdListener listener;



    public H5AdHolder(Activity activity, AdInfo data) {
        // The field is null in every new instance, so the view is always built.
        if (h5View == null) {
            this.activityRef = new WeakReference<>(activity);
            h5View = new H5AdView(activity, data);
            h5View.setH5Listener(new H5ListenerBridge(this));
        }
    }


    final void onReward() {
        if (listener != null) {
            listener.onReward();
        }

    }

    final void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Detaches the view and stops its countdown, then reports onDismiss. The view object itself is
     * kept for a later show.
     */
    final void remove() {
        if (h5View != null) {
            try {
                if (h5View.getParent() != null) {
                    ((ViewGroup) h5View.getParent()).removeView(h5View);
                }
                h5View.cancelCountdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onDismiss();
        }

    }

    public H5AdView getH5View() {
        return h5View;
    }

    public void startCountdown() {
        if (h5View != null) {
            h5View.startCountdown();
        }
    }
    /**
     * Hides the view without detaching it, so show can reveal it in place.
     */
    public void hide() {
        if (h5View != null) {
            h5View.setVisibility(View.INVISIBLE);
            h5View.cancelCountdown();
        }
    }

    /**
     * remove runs first so the listener still receives onDismiss, and then the WebView is
     * destroyed and both listeners are dropped.
     */
    public void recycle() {
        remove();
        h5View.webView.destroy();
        h5View.listener = null;
        h5View = null;
        listener = null;
    }

    public void show() {

        if (h5View != null) {
            // The view is re-added only when it has no parent and the activity is still reachable.
            if (h5View.getParent() == null  && (activityRef != null) &&  (activityRef.get() != null) ){
                ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                activityRef.get().addContentView(h5View, rootParams);
            }
            h5View.setVisibility(View.VISIBLE);
            // Every show reloads the page and restarts the countdown from the full delay.
            h5View.reload();
            h5View.restartCountdown();
        }
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

}
