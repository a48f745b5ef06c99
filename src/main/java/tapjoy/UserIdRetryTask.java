/*
 * Polls UserInfo every two seconds for a user id that was missing at connect, and passes it to
 * Tapjoy.setUserID once found.
 */
package tapjoy;

import android.text.TextUtils;

import app.device.UserInfo;

import com.tapjoy.Tapjoy;

class UserIdRetryTask implements Runnable {
    final TapjoyManager manager;

    UserIdRetryTask(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TapjoyManager.retryCount++;
        // The shared counter is incremented before this check, so runs one to seven look up the id
        // and the eighth stops polling.
        if (TapjoyManager.retryCount >= 8) {
            return;
        }
        String uid = UserInfo.getUid();
        if (!TextUtils.isEmpty(uid)) {
            Tapjoy.setUserID(uid, new UserIdListener(this));
        } else {
            TapjoyManager.handler.postDelayed(manager.userIdRetryTask, 2000L);
        }
    }
}
