/*
 * Holds string labels for ad formats and ad events as static constants shared across the ads2
 * package.
 */
package ads2;

/**
 * 广告事件类型常量类
 * 定义各种广告事件的类型字符串
 */
public class AdEventType {
    /**
     * Each constant is computed by a XorCipher.decrypt call when the class initializes. A method
     * result is not a compile-time constant, so callers read these fields at run time instead of
     * inlining their values.
     */
    public static final String BANNER = app.crypto.XorCipher.decrypt(new byte[]{},"");
    public static final String NATIVE = app.crypto.XorCipher.decrypt(new byte[]{},"");
    public static final String INTERSTITIAL = app.crypto.XorCipher.decrypt(new byte[]{},"");
    public static final String VIDEO = app.crypto.XorCipher.decrypt(new byte[]{},"");
    public static final String APP_OPEN = app.crypto.XorCipher.decrypt(new byte[]{},"");
    public static final String REQUEST = app.crypto.XorCipher.decrypt(new byte[]{},"");
    public static final String IMPRESSION = app.crypto.XorCipher.decrypt(new byte[]{},"");
    public static final String CLICK = app.crypto.XorCipher.decrypt(new byte[]{},"");
    public static final String REVENUE = app.crypto.XorCipher.decrypt(new byte[]{},"");
    public static final String REWARDED = app.crypto.XorCipher.decrypt(new byte[]{},"");
    public static final String CLOSE = app.crypto.XorCipher.decrypt(new byte[]{},"");

}
