// Stand-in for the ironSource SDK's entry point (under the code's name). No ironSource server here:
// initialising does nothing.
package com.ironsource.gold;

import com.ironsource.conf.DebugSettings;

public class GoldSourceVersionF {
    private static final GoldSourceVersionF INSTANCE = new GoldSourceVersionF();

    public static GoldSourceVersionF getInstance() {
        return INSTANCE;
    }

    public GoldSourceVersionF setDebugSettings(DebugSettings debugSettings) {
        return this;
    }

    public void initialize(String name, String appKey) {
    }
}
