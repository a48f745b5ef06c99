package codec;

import android.util.Base64;

/** Base64 text without line breaks. */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return decode(text, Base64.NO_WRAP);
    }

    /**
     * android.util.Base64 throws IllegalArgumentException on bad input. flags must match those
     * used to encode.
     */
    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
