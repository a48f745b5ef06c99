// Stand-in for the Adfly ad SDK's init callback.
package com.adfly.sdk.core;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
