package config;

import app.promo.model.CampaignResponse;

/** Holds the campaign settings the game server sent last (none until it does). */
public class NetOptManager {
    private static final NetOptManager instance = new NetOptManager();
    public CampaignResponse.CampaignConfig statusConfig;

    public static NetOptManager getInstance() {
        return instance;
    }
}
