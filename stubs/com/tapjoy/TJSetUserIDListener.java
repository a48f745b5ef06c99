// Stand-in for the Tapjoy SDK's user id callback.
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDFailure(String error);

    void onSetUserIDSuccess();
}
