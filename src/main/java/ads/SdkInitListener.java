/*
 * When the Adfly SDK reports that initialization has finished, sets manager.sdkInitialized. It
 * then posts a LoadAfterInitRunnable to manager.mHandler, so the first rewarded-video load runs
 * later on that handler.
 */
package ads;

import android.util.Log;

import app.crypto.XorCipher;

import com.adfly.sdk.core.SdkInitializationListener;

/**
 * onInitializationFinished → sdkInitialized=true，post(LoadAfterInitRunnable(this))
 */
class SdkInitListener implements SdkInitializationListener {
    final AdInitManager manager;

    SdkInitListener(AdInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializationFinished() {
        Log.v(AdInitManager.TAG, XorCipher.decrypt(new byte[]{}, ""));
        // The flag is set before posting, so the deferred load already sees the SDK as
        // initialized.
        manager.sdkInitialized = true;
        manager.mHandler.post(new LoadAfterInitRunnable(this));
    }
}
