/*
 * Loadable banner that is shown inside a caller-supplied container and reports its size and state.
 */
package app.ads4;

import android.view.ViewGroup;

public interface BannerAd extends Loadable {

    void show(ViewGroup container, BannerListener listener);

    int getAdWidth();

    int getAdHeight();

    boolean isLoaded();

    boolean isVisible();

}
