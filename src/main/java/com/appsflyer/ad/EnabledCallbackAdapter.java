/*
 * Turns StateListener state changes into SdkSettings.setEnabled calls by posting a
 * SetEnabledRunnable to the handler from AdUtils.getHandler. Any exception while posting is
 * printed and dropped.
 */
package com.appsflyer.ad;

import seltera.StateListener;

class EnabledCallbackAdapter implements StateListener {
    final AdManager owner;

    EnabledCallbackAdapter(AdManager owner1) {
        this.owner = owner1;
    }

    @Override
    public void onStateChanged(final boolean state) {
        try {
            AdUtils.getHandler().post(new SetEnabledRunnable(this, state));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
