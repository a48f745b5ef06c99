package app.crypto;

import java.nio.charset.StandardCharsets;

/**
 * The app's hidden strings. Their text is not part of this source: decrypt decodes nothing and
 * hands the bytes back as an ISO-8859-1 string.
 */
public final class XorCipher {

    private XorCipher() {
    }

    public static String decrypt(byte[] data, String key) {
        // The key plays no part in the result.
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
