package app.device;

import app.crypto.XorCipher;

public class StorageKeys {
    public static String URL_PREFIX_KEY = "KEY_URL_PREFIX";
    public static String KEY_UID = "KEY_UID";
    public static String MSG_ID_KEY = "KEY_MSGID";
    public static String WSS_URL_KEY = "KEY_WSS_URL";
    public static String BLANK_KEY = "";
    public static String APP_PAUSE_TIME_KEY = "KEY_APP_PAUSE_TIME";
    public static String MM2_UID_LONG_KEY = "MM2_KEY_UID_LONG";
    public static String MM2_UID_TOKEN_KEY = "MM2_KEY_UID_TOKEN";
    public static String MM2_WSS_URL_PREFIX_KEY = "MM2_KEY_MM2_WSS_URL_PREFIX";
    public static String IDFA_KEY = "KEY_IDFA";

    static {
        URL_PREFIX_KEY = XorCipher.decrypt(new byte[]{}, "");
        KEY_UID = XorCipher.decrypt(new byte[]{}, "");
        MSG_ID_KEY = XorCipher.decrypt(new byte[]{}, "");
        WSS_URL_KEY = XorCipher.decrypt(new byte[]{}, "");
        BLANK_KEY = XorCipher.decrypt(new byte[]{}, "");
        APP_PAUSE_TIME_KEY = XorCipher.decrypt(new byte[]{}, "");
        MM2_UID_LONG_KEY = XorCipher.decrypt(new byte[]{}, "");
        MM2_UID_TOKEN_KEY = XorCipher.decrypt(new byte[]{}, "");
        MM2_WSS_URL_PREFIX_KEY = XorCipher.decrypt(new byte[]{}, "");
        IDFA_KEY = XorCipher.decrypt(new byte[]{}, "");
    }
}
