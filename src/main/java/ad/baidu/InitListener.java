/*
 * Receives the SDK's initialization result and stores it in the shared AdManager's initialized
 * flag; on success it also starts loading the interaction ad and then the reward ad.
 */
package ad.baidu;

import android.util.Log;

import app.crypto.XorCipher;
import com.dhcw.sdk.BDInitListener;

class InitListener implements BDInitListener {
    final AdManager manager;

    InitListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String msg) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        manager.initialized = false;
    }

    @Override
    public void onSuccess() {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        // initialized is set true before either load is started.
        manager.initialized = true;
        manager.loadInteractionAd();
        manager.loadRewardAd();
    }
}
