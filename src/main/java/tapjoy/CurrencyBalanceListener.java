/*
 * Receives the SDK's currency balance reply and forwards it to the manager's CurrencyCallback as a
 * JSON string built by buildCurrencyJson; failures are only logged.
 */
package tapjoy;

import android.util.Log;

import app.crypto.XorCipher;

import com.tapjoy.TJGetCurrencyBalanceListener;

import org.json.JSONObject;

class CurrencyBalanceListener implements TJGetCurrencyBalanceListener {
    final TapjoyManager manager;

    CurrencyBalanceListener(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + currencyName + XorCipher.decrypt(new byte[]{}, "") + balance);
        try {
            JSONObject json = new JSONObject();
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), manager.placementId);
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), currencyName);
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), balance);
            if (manager.listener != null) {
                // The string carries the placement id, currency name and balance; a balance of
                // 250, for example, becomes the amount entry.
                manager.listener.onBalance(manager.buildCurrencyJson(currencyName, balance));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetCurrencyBalanceResponseFailure(String error) {
        Log.i(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + error);
    }
}
