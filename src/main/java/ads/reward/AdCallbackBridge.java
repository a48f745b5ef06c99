/*
 * Relays H5AdHolder listener events to the FloatingAd it was built with: reward and close go to
 * the FloatingAd's own handlers, and dismissal clears the listener on that FloatingAd's
 * controller.
 */
package ads.reward;

class AdCallbackBridge implements H5AdHolder.AdListener {

    final FloatingAd manager;

    AdCallbackBridge(FloatingAd manager) {
        this.manager = manager;
    }

    @Override
    public void onReward() {
        manager.onAdRewarded();

    }

    @Override
    public void onDismiss() {
        manager.controller.setListener(null);
    }

    @Override
    public void onClose() {
        manager.onAdClosed();
    }
}
