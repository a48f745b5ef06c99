/*
 * Timeout runnable that clears the manager's loading flag so loadAd may run again.
 */
package rewardads;

class ResetLoadingTask implements Runnable {
    final RewardVideoManager owner;

    ResetLoadingTask(RewardVideoManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loading = false;
    }
}
