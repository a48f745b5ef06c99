/*
 * Result wrapper whose StatusItem payload declares no fields of its own.
 */
package api.response;

import app.events.payload.Result;

public class StatusResponse extends Result<StatusResponse.StatusItem> {
    public class StatusItem {
    }
}
