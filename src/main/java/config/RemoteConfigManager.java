package config;

import app.promo.model.AdConfigResponse;

/** Holds the remote configuration from the game server (none until one is set). */
public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();
    /**
     * Public and unguarded; getConfig returns this same reference, null until assigned.
     */
    public AdConfigResponse.AdConfigWrapper config;

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public AdConfigResponse.AdConfigWrapper getConfig() {
        return config;
    }
}
