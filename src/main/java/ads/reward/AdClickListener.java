/*
 * Forwards taps on a view to the FloatingAd it was built with, which decides what the click does.
 */
package ads.reward;

import android.view.View;

class AdClickListener implements View.OnClickListener {

    final FloatingAd manager;

    AdClickListener(FloatingAd manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(android.view.View v) {
        manager.onAdClick();
    }
}
