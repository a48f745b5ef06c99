/*
 * Carries one boolean from EnabledCallbackAdapter to the handler and applies it with
 * SdkSettings.setEnabled when run.
 */
package com.appsflyer.ad;

import com.appsflyer.SdkSettings;

class SetEnabledRunnable implements Runnable {
    final EnabledCallbackAdapter outer;
    final boolean enabled;

    SetEnabledRunnable(EnabledCallbackAdapter outer1, boolean enabled1) {
        outer = outer1;
        enabled = enabled1;
    }

    @Override
    public void run() {
        SdkSettings.setEnabled(enabled);
    }
}
