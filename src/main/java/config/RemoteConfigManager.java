package config;

import app.promo.model.AdConfigResponse;

/** Holds the remote configuration the game server sent last (none until it does). */
public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();
    private AdConfigResponse.AdConfigWrapper config;

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public AdConfigResponse.AdConfigWrapper getConfig() {
        return config;
    }

    public void setConfig(AdConfigResponse.AdConfigWrapper config) {
        this.config = config;
    }
}
