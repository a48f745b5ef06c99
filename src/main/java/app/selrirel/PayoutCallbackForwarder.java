/*
 * Receives the outcome of a pub-task payout and only logs it: success and error each write one
 * verbose line under the registry's tag, and no state changes.
 */
package app.selrirel;

import android.util.Log;

import com.spin.ok.gp.OkSpin;

import app.crypto.XorCipher;

class PayoutCallbackForwarder implements OkSpin.GSPubTaskPayoutCallback {

    final AdNetworkRegistry owner;

    PayoutCallbackForwarder(AdNetworkRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void onGSPubTaskPayoutError(com.spin.ok.gp.utils.Error error) {
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void onGSPubTaskPayoutSuccess() {
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, ""));
    }
}
