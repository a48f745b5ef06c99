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
    public void onGetCurrencyBalanceResponse(String s, int i) {
        Log.d(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + s + XorCipher.decrypt(new byte[]{}, "") + i);
        try {
            JSONObject json = new JSONObject();
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), manager.placementId);
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), s);
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), i);
            if (manager.listener != null) {
                manager.listener.onBalance(manager.buildCurrencyJson(s, i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetCurrencyBalanceResponseFailure(String s) {
        Log.i(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + s);
    }
}
