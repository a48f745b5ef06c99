// Stand-in for the Bigo ads SDK's init settings; the stand-in SDK needs none of them.
package sg.bigo.ads.api;

public class AdConfig {

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
