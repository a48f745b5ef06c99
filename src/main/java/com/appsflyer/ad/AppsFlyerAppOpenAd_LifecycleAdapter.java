/*
 * Sends lifecycle events to an AppsFlyerAppOpenAd in the androidx GeneratedAdapter form, passing
 * on only ON_START, to onStart. Calls made for the any-event pass are ignored. When a
 * MethodCallsLogger is given, approveCall must return true before onStart runs.
 */
package com.appsflyer.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import app.crypto.XorCipher;

public class AppsFlyerAppOpenAd_LifecycleAdapter implements GeneratedAdapter {

    final AppsFlyerAppOpenAd mReceiver;

    AppsFlyerAppOpenAd_LifecycleAdapter(AppsFlyerAppOpenAd receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall(XorCipher.decrypt(new byte[]{}, ""), 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
