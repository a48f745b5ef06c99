// Stand-in for the Maticoo ad SDK's init settings: the app key (the stand-in logs nothing).
package com.maticoo.sdk;

public class InitConfiguration {
    private final String appKey;

    InitConfiguration(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public static class Builder {
        private String appKey;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(appKey);
        }
    }
}
