/*
 * Posted 8 seconds after each reward load request; clears the loading flag so another request can
 * start.
 */
package ads.bigo;

class RewardLoadResetTask implements Runnable {
    final AdManager owner;

    RewardLoadResetTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.rewardLoading = false;
    }
}
