package ads.reward;

class AdCallbackBridge implements H5AdHolder.AdListener {

    final AdManager2 manager;

    AdCallbackBridge(AdManager2 manager) {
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
