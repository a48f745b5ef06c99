/*
 * Listens for the result of ad SDK start-up and records it in the owning manager's initialized
 * flag, which the manager's show and hide check before doing anything; each outcome is also
 * logged.
 */
package app.interact;

import android.util.Log;

import app.crypto.XorCipher;

import com.maticoo.sdk.core.InitCallback;

class InitListener implements InitCallback {
    final InteractAdManager owner;
    InitListener(InteractAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(com.maticoo.sdk.utils.error.InternalError internalError) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + internalError.getErrorCode() + XorCipher.decrypt(new byte[]{}, "") + internalError.getErrorMessage());
        // On failure the flag is set back to false, so the manager's show and hide calls become
        // no-ops.
        owner.initialized = false;
    }

    @Override
    public void onSuccess() {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        // Only here does the flag become true.
        owner.initialized = true;
    }
}
