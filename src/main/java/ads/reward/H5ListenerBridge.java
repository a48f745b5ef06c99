/*
 * Adapts H5AdView events to its H5AdHolder: reward and close are passed on, and dismissal makes
 * the holder remove its view.
 */
package ads.reward;

class H5ListenerBridge implements H5AdView.H5Listener {

    final H5AdHolder owner;

    H5ListenerBridge(H5AdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onReward() {
        owner.onReward();
    }

    @Override
    public void onDismiss() {
        owner.remove();
    }

    @Override
    public void onClose() {
        owner.onClose();
    }
}
