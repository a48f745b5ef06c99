package app.util2;

import android.content.Context;

import app.device.AnalyticsSdk;
import app.device.DeviceInfo;

/** The network state and the device's identifiers, from their owners in app.device. */
public class ConnectivityUtils {

    /**
     * Each call goes straight to its owner in app.device, so the result and its cost are the
     * owner's.
     */
    public static boolean isNetworkConnected(Context context) {
        return DeviceInfo.isNetworkConnected(context);
    }

    /** The stored advertising id. */
    public static String getIdfa() {
        return AnalyticsSdk.getIDFA();
    }

    /** The Android id. */
    public static String getDeviceId() {
        return DeviceInfo.getAndroidId();
    }
}
