/*
 * Callback interface that receives one String through deliver.
 */
package com.appsflyer.ad;

public interface StringCallback {
    void deliver(String string);
}
