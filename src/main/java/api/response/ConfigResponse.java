/*
 * Result wrapper whose ConfigItem payload declares no fields of its own.
 */
package api.response;

import app.events.payload.Result;

public class ConfigResponse extends Result<ConfigResponse.ConfigItem> {
    public class ConfigItem {
    }
}
