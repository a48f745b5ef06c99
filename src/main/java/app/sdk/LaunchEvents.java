/*
 * Holds public string constants, each computed once at class initialization by passing a byte
 * array and key to XorCipher.decrypt, so the text exists only at run time.
 */
package app.sdk;

import app.crypto.XorCipher;

public class LaunchEvents {

    public static final String APP_START = XorCipher.decrypt(new byte[]{
    }, "");
    //启动帧
    public static final String FRAME_START = XorCipher.decrypt(new byte[]{
    }, "");
    //启动帧-连接socket
    public static final String FRAME_SOCKET_START = XorCipher.decrypt(new byte[]{
    }, "");
    public static final String FRAME_SOCKET_CONNECTED = XorCipher.decrypt(new byte[]{
    }, "");
    public static final String FRAME_LOGIN_START = XorCipher.decrypt(new byte[]{
    }, "");
    public static final String FRAME_LOGIN_SUCCEED = XorCipher.decrypt(new byte[]{
    }, "");
    public static final String APP_GAME_START = XorCipher.decrypt(new byte[]{
    }, "");

    /**
     * These two are built the same way as the constants above, so changing their text means
     * changing the byte arrays handed to XorCipher.decrypt.
     */
    public static final String NONE = XorCipher.decrypt(new byte[]{
    }, "");
    public static final String STEP = XorCipher.decrypt(new byte[]{
    }, "");
}
