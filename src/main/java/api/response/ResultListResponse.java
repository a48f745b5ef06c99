/*
 * Result wrapper whose ResultItem payload declares no fields of its own.
 */
package api.response;

import app.events.payload.Result;

public class ResultListResponse extends Result<ResultListResponse.ResultItem> {
    public class ResultItem {
    }
}
