/*
 * Result wrapper whose payload AdPage holds two slot lists and an item list mapped by JsonField.
 * Items nest prices, a timing object and category fields taken from other model classes.
 */
package api.response;

import app.events.payload.Result;
import app.promo.model.AdConfigResponse;
import app.promo.model.ProductResponse;
import json.JsonField;

import java.util.List;

public class AdListResponse extends Result<AdListResponse.AdPage> {
    
    
    public class AdPage {
        
        @JsonField("")
        public List<AdSlot> slots;
        
        /**
         * Uses the same AdSlot shape as slots, so each entry has an id and an image.
         */
        @JsonField("")
        public List<AdSlot> related;
        
        @JsonField("")
        public List<AdItem> items;
    }

    
    /**
     * A slot with a long id and an image whose only field is its URL.
     */
    public class AdSlot {
        
        
        @JsonField("")
        public long id;
        
        @JsonField("")
        public AdImage image;
    }

    public class AdImage {
        
        
        @JsonField("")
        public String imageUrl;
    }

    /**
     * Item shape also used by AdListPage.AdRecord.item, so changing it affects both responses.
     */
    public class AdItem {
        
        @JsonField("")
        public int id;
        
        @JsonField("")
        public String title;
        
        @JsonField("")
        public int type;
        
        @JsonField("")
        public float rating;
        
        @JsonField("")
        public List<AdPrice> prices;
        
        /**
         * Source timing comes from AdConfigResponse.AdTiming and categories from
         * ProductResponse.ProductField.
         */
        @JsonField("")
        public AdConfigResponse.AdTiming source;
        
        @JsonField("")
        public List<ProductResponse.ProductField> categories;
    }

    public class AdPrice {
        
        @JsonField("")
        public String type;
        
        @JsonField("")
        public float rating;
    }

    public class AdAuthor {
        
        
        @JsonField("")
        public String name;
        
        @JsonField("")
        public String firstName;
        
        @JsonField("")
        public String lastName;
    }

    public class AdTimeRange {
        
        
        @JsonField("")
        public long duration;
        
        @JsonField("")
        public int startIndex;
    }
}
