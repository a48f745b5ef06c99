/*
 * Result wrapper whose payload AdData groups a timestamp, a message, a free-form extras map and
 * several nested objects. AdExtra can also fill itself by hand from a JSONObject through JsonUtil.
 * Only AdData is a static nested class; the others here are inner classes.
 */
package api.response;

import app.crypto.XorCipher;
import app.events.payload.Result;
import app.promo.model.AdConfigResponse;
import app.util2.JsonUtil;
import json.JsonField;

import java.util.Map;

import org.json.JSONObject;

public class AdResponse extends Result<AdResponse.AdData> {

    public static class AdData {
        
        @JsonField("")
        public long timestamp;
        
        @JsonField("")
        public String message;
        
        /**
         * Free-form map kept next to the typed extra object.
         */
        @JsonField("")
        public Map<String, Object> extras;
        
        @JsonField("")
        public AdExtra extra;
        
        @JsonField("")
        public AdMeta meta;
        
        @JsonField("")
        public AdConfig config;
        
        /**
         * Explicitly null until filled, so code reading adInfo must handle its absence.
         */
        @JsonField("")
        public AdConfigResponse.AdConfig adInfo = null;
    }

    public class AdExtra {
        
        @JsonField("")
        public boolean enabled = false;
        
        @JsonField("")
        public String requestId;
        
        @JsonField("")
        public String extraValue;
        
        /**
         * Fills this object's own fields, not the adExtra argument, reading three
         * XorCipher-produced keys and passing each field's current value as the fallback. A null
         * object leaves all three fields unchanged. If an exception is thrown, it is printed and
         * fields set before it keep their new values.
         */
        public void parseFromJson(AdExtra adExtra, JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    this.enabled = JsonUtil.getBoolean(jsonObject, XorCipher.decrypt(new byte[]{}, ""), this.enabled);
                    this.requestId = JsonUtil.getString(jsonObject, XorCipher.decrypt(new byte[]{}, ""), this.requestId);
                    this.extraValue = JsonUtil.getString(jsonObject, XorCipher.decrypt(new byte[]{}, ""), this.extraValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    
    public class AdMeta {
        
        
        @JsonField("")
        public String metaValue;
    }

    
    public class AdConfig {
        
        /**
         * mode starts at 1 and subType at 2 until a parsed value replaces them.
         */
        @JsonField("")
        public int mode = 1;       
        
        @JsonField("")
        public int subType = 2;
        
        @JsonField("")
        public String kind;
        
        @JsonField("")
        public String url;

    }
}
