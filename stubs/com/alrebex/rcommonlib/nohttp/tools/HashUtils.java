// Stand-in for the RX SDK's renamed NoHttp copy: its hash helper.
package com.alrebex.rcommonlib.nohttp.tools;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    private HashUtils() {
    }

    /** The MD5 of the string's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String getMD5ForString(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
