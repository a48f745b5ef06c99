/*
 * Runnable that keeps a currency name and, when run, asks the AdManager singleton to query that
 * currency's balance.
 */
package ad.bridge;

class QueryCurrencyBalanceTask implements Runnable {
    final String currency;

    QueryCurrencyBalanceTask(String currency) {
        this.currency = currency;
    }

    @Override
    public void run() {
        com.appsflyer.ad.AdManager.getInstance().queryCurrencyBalance(currency);
    }
}
