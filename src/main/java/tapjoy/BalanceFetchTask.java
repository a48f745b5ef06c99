/*
 * Runnable that makes the manager fetch the currency balance; posted after content is dismissed.
 */
package tapjoy;

class BalanceFetchTask implements Runnable {
    final TapjoyManager manager;

    BalanceFetchTask(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.fetchCurrencyBalance();
    }
}
