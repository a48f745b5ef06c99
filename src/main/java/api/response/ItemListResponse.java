/*
 * Result wrapper whose ItemEntry payload declares no fields of its own.
 */
package api.response;

import app.events.payload.Result;

public class ItemListResponse extends Result<ItemListResponse.ItemEntry> {
    public class ItemEntry {
    }
}
