package config;

import app.promo.model.CampaignResponse;

/** Holds the campaign settings the game server sent last (none until it does). */
public class CampaignConfigManager {
    private static final CampaignConfigManager instance = new CampaignConfigManager();
    /**
     * Null until the server's campaign settings arrive; callers read and write it directly.
     */
    public CampaignResponse.CampaignConfig campaignConfig;

    public static CampaignConfigManager getInstance() {
        return instance;
    }
}
