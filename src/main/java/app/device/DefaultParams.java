/*
 * A map filled at construction with string key/value pairs produced by XorCipher.decrypt.
 */
package app.device;

import java.util.HashMap;

import app.crypto.XorCipher;

class DefaultParams extends HashMap<String, Object> {
    DefaultParams() {
        put(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        put(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
    }
}
