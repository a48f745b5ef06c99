/*
 * Handles rewards the SDK reports as earned: it passes the currency name and amount to the
 * manager's callback as JSON, then records an ad event through the manager's analytics hook.
 */
package tapjoy;

import android.util.Log;

import app.crypto.XorCipher;

import com.tapjoy.TJEarnedCurrencyListener;

class EarnedCurrencyListener implements TJEarnedCurrencyListener {
    final TapjoyManager manager;

    EarnedCurrencyListener(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEarnedCurrency(String currencyName, int amount) {
        Log.i(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + amount + " " + currencyName);
        if (manager.listener != null) {
            manager.listener.onEarned(manager.buildCurrencyJson(currencyName, amount));
        }
        // Runs even when no callback is set, with revenue 0.0 and the placement id in two slots.
        manager.logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), manager.placementId, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "", XorCipher.decrypt(new byte[]{}, ""), manager.placementId);
    }
}
