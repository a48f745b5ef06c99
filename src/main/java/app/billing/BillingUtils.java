/*
 * Holds four decoded key strings and checks whether the running app's package name matches either
 * of two decoded names.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.XorCipher;

public final class BillingUtils {
    public static final String FIRST_KEY = XorCipher.decrypt(new byte[0], "");
    public static final String SECOND_KEY = XorCipher.decrypt(new byte[0], "");
    public static final String THIRD_KEY = XorCipher.decrypt(new byte[0], "");
    public static final String FOURTH_KEY = XorCipher.decrypt(new byte[0], "");

    /**
     * Returns true when context.getPackageName() equals either decoded name; TextUtils.equals
     * compares by content and treats two nulls as equal.
     */
    public static boolean isKnownPackage(Context context) {
        boolean isBeta = TextUtils.equals(XorCipher.decrypt(new byte[0], ""), context.getPackageName());
        boolean isStandard = TextUtils.equals(XorCipher.decrypt(new byte[0], ""), context.getPackageName());
        return isBeta || isStandard;
    }
}
