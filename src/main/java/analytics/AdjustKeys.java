/*
 * Holds shared key strings, each computed once by XorCipher.decrypt when the class first loads and
 * read as plain constants afterwards.
 */
package analytics;

import app.crypto.XorCipher;

public class AdjustKeys {
    public static final String noOrganicNetworkKey = XorCipher.decrypt(new byte[] {}, "");

    public static final String networkKey = XorCipher.decrypt(new byte[] {}, "");
    public static final String attributionTimeKey = XorCipher.decrypt(new byte[] {}, "");
    public static final String rdTypeKey = XorCipher.decrypt(new byte[] {}, "");
    public static final String oaidKey = XorCipher.decrypt(new byte[] {}, "");
}
