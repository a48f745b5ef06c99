// Stand-in for the Tapjoy SDK's action request handed to placement callbacks.
package com.tapjoy;

public interface TJActionRequest {
}
