// Stand-in for the ironSource debug settings; the stand-in SDK needs none of them.
package com.ironsource.conf;

public class DebugSettings {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setAssetsDex(boolean assetsDex) {
            return this;
        }

        public Builder setDevicePkgsDisable(boolean devicePkgsDisable) {
            return this;
        }

        public DebugSettings build() {
            return new DebugSettings();
        }
    }
}
