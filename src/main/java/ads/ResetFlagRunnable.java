/*
 * Sets manager.isLoading back to false when run; it has no other effect.
 */
package ads;

/**
 * 将 manager 的加载标记重置为 false。
 */
class ResetFlagRunnable implements Runnable {
    final AdInitManager manager;
    ResetFlagRunnable(AdInitManager manager) { this.manager = manager; }
    @Override public void run() { manager.isLoading = false; }
}
