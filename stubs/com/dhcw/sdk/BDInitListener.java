// Stand-in for the Baidu (dhcw) ad SDK's init callback.
package com.dhcw.sdk;

public interface BDInitListener {
    void onError(int code, String message);

    void onSuccess();
}
