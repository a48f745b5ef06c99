/*
 * Tries to bind the current user id to the ad SDK, and while no id is available reposts
 * manager.initRetry on the shared handler.
 */
package ad.baidu;

import android.text.TextUtils;
import android.util.Log;

import app.crypto.XorCipher;
import com.dhcw.sdk.manager.BDManager;
import app.device.UserInfo;

class UidBindTask implements Runnable {
    final AdManager manager;

    UidBindTask(AdManager manager) {
        this.manager = manager;
    }

    // Binds the user id once it is known, polling every 2 s and giving up after 8 attempts.
    @Override
    public void run() {
        // loadRetries is static, so attempts count across all instances; since it is incremented
        // before the check, the eighth run returns before reading the uid.
        AdManager.loadRetries++;

        if (AdManager.loadRetries >= 8) {
            return;
        }

        String uid = UserInfo.getUid();

        if (!TextUtils.isEmpty(uid)) {
            Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            BDManager.getStance().bindUserData(manager.context,
                    manager.appId, XorCipher.decrypt(new byte[]{}, "") + uid);
        } else {
            AdManager.handler.postDelayed(manager.initRetry, 2000L);
        }
    }
}
