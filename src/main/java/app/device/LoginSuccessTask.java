package app.device;

import android.util.Log;

/** After a login: stores the user id, and asks the event engine to send what waited for it. */
class LoginSuccessTask implements Runnable {
    final String uid;
    final String loginWay;

    LoginSuccessTask(String uid, String loginWay) {
        this.uid = uid;
        this.loginWay = loginWay;
    }

    @Override
    public void run() {
        // Stored first, so anything the flush reads through UserInfo.getUid sees the new id.
        DeviceHelper.putString(AppContextHolder.getContext(), StorageKeys.KEY_UID, uid);
        Log.v(AnalyticsSdk.TAG, uid + " " + loginWay);
        // Without a delegate the id is still stored, but no flush is asked.
        if (AnalyticsSdk.delegate != null) {
            AnalyticsSdk.delegate.requestFlush();
        }
    }
}
