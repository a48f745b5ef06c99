/*
 * Receives the SDK start result for the manager: failure keeps loading disabled, success enables
 * it and queues the first load on the main handler.
 */
package rewardads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alrebex.RXError;
import com.alrebex.RXSDK;

class SdkInitCallback implements RXSDK.RXSDKInitListener {
    final RewardVideoManager owner;

    SdkInitCallback(RewardVideoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSDKInitFailure(@NonNull RXError error) {
        Log.v(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, "") + error.getMsg());
        owner.sdkReady = false;
    }

    @Override
    public void onSDKInitSuccess() {
        Log.v(app.crypto.XorCipher.decrypt(new byte[]{}, ""), app.crypto.XorCipher.decrypt(new byte[]{}, ""));
        owner.sdkReady = true;
        // Posted through the handler rather than called directly, so loadAd runs on the main
        // looper.
        owner.mHandler.post(new LoadAdTask(this));
    }
}
