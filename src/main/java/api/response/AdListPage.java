/*
 * Result wrapper whose payload is a list of AdRecord entries mapped from JSON by JsonField. Two
 * string constants are filled once, in the static block, from XorCipher.
 */
package api.response;

import app.crypto.XorCipher;
import app.events.payload.Result;
import json.JsonField;

import java.util.List;

public class AdListPage extends Result<List<AdListPage.AdRecord>> {
    public static final String TAG_PREFIX;
    public static final String TAG_SUFFIX;

    
    static {
        TAG_PREFIX  = XorCipher.decrypt(new byte[]{}, "");
        TAG_SUFFIX = XorCipher.decrypt(new byte[]{}, "");
    }

    
    /**
     * One list entry; its item field reuses AdListResponse.AdItem, so both responses share that
     * item shape.
     */
    public class AdRecord {
        @JsonField("")
        public int id;
        @JsonField("")
        public int status;
        @JsonField("")
        public String label;
        @JsonField("")
        public float rating;
        @JsonField("")
        public AdLink link;
        @JsonField("")
        public AdListResponse.AdItem item;
    }
    
    public class AdLink {
        @JsonField("")
        public String url;
    }
}
