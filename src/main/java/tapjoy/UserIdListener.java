/*
 * Callback for the Tapjoy.setUserID call made by UserIdRetryTask; success and failure are only
 * logged, and neither method uses the held task.
 */
package tapjoy;

import android.util.Log;

import app.crypto.XorCipher;

import com.tapjoy.TJSetUserIDListener;

class UserIdListener implements TJSetUserIDListener {
    final UserIdRetryTask manager;

    UserIdListener(UserIdRetryTask manager) {
        this.manager = manager;
    }

    @Override
    public void onSetUserIDFailure(String error) {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void onSetUserIDSuccess() {
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
    }
}
