/*
 * Process-wide static slots holding the host activity, the host callback and an app identifier.
 */
package app.billing;

import android.app.Activity;

public class BillingGlobals {
    public static String appIdentifier = "";
    public static Activity activity;
    public static BillingCallback callback;
}
