// Stand-in for the Maticoo ad SDK's init callback.
package com.maticoo.sdk.core;

import com.maticoo.sdk.utils.error.InternalError;

public interface InitCallback {
    void onError(InternalError error);

    void onSuccess();
}
