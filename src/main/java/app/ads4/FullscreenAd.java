/*
 * Loadable ad shown over an Activity, typed by the event listener it notifies.
 */
package app.ads4;

import android.app.Activity;

public interface FullscreenAd<T extends AdEvents> extends Loadable {

    boolean isAvailable();

    void show(Activity activity, T listener);

}
