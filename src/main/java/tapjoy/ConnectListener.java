/*
 * Callback for the SDK connect started by TapjoyManager.connect; failure is only logged, and
 * success starts balance and earned-currency reporting.
 */
package tapjoy;

import android.util.Log;

import app.crypto.XorCipher;

import com.tapjoy.TJConnectListener;

class ConnectListener implements TJConnectListener {
    final TapjoyManager manager;

    ConnectListener(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectFailure() {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void onConnectSuccess() {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        // The earned-currency listener is only registered here, so earned rewards reach the
        // callback only after a successful connect.
        manager.fetchCurrencyBalance();
        manager.registerCurrencyListener();
    }
}
