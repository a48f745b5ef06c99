package app.device;

import android.content.Context;

/** Stores the game server's user id, its token and the socket server's URL prefix. */
class SaveServerLoginTask implements Runnable {
    final long uid;
    final String token;
    final String wssUrlPrefix;

    SaveServerLoginTask(long uid, String token, String wssUrlPrefix) {
        this.uid = uid;
        this.token = token;
        this.wssUrlPrefix = wssUrlPrefix;
    }

    @Override
    public void run() {
        Context context = AppContextHolder.getContext();
        // The numeric key is the one UserInfo.getUserId falls back to when KEY_UID is not a
        // number.
        DeviceHelper.putLong(context, StorageKeys.MM2_UID_LONG_KEY, uid);
        DeviceHelper.putString(context, StorageKeys.MM2_UID_TOKEN_KEY, token);
        // The three values are written one after another, not as one step.
        DeviceHelper.putString(context, StorageKeys.MM2_WSS_URL_PREFIX_KEY, wssUrlPrefix);
    }
}
