package ads.reward;

import android.view.View;

class AdClickListener implements View.OnClickListener {

    final AdManager2 manager;

    AdClickListener(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(android.view.View v) {
        manager.onAdClick();
    }
}
