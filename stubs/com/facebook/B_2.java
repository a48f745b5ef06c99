// Stand-in for the Facebook SDK's settings (under the code's obfuscated names: na = debug on/off, a = add a
// logging behaviour). The stand-in logs nothing, so the settings change nothing.
package com.facebook;

public class B_2 {

    public static void na(boolean enabled) {
    }

    public static void a(Z_2 behavior) {
    }
}
