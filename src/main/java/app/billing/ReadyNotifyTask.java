/*
 * Runnable that calls onDisconnected on the Engine's listener when one is set, then writes a debug
 * log line.
 */
package app.billing;

import android.util.Log;

import app.crypto.XorCipher;

class ReadyNotifyTask implements Runnable {
    final Engine client;

    ReadyNotifyTask(Engine purchaseManager) {
        this.client = purchaseManager;
    }

    @Override
    public void run() {
        // With a null listener the callback is skipped, but the log line is still written.
        if (this.client.listener != null) {
            this.client.listener.onDisconnected();
        }
        Log.d(XorCipher.decrypt(new byte[0], ""), XorCipher.decrypt(new byte[0], ""));
    }
}
