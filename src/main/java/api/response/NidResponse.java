/*
 * Result wrapper whose payload carries a single long record id from JSON.
 */
package api.response;

import app.events.payload.Result;
import json.JsonField;

public class NidResponse extends Result<NidResponse.NidItem> {
    public class NidItem {
        
        @JsonField("")
        public long recordId;
        
    }
}
