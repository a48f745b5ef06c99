/*
 * Runnable that makes the manager reached through the init callback load an ad.
 */
package rewardads;

class LoadAdTask implements Runnable {
    final SdkInitCallback owner;

    LoadAdTask(SdkInitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.loadAd();
    }
}
