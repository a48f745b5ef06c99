/*
 * Models a product response event whose payload lists items with a status code. Each item pairs an
 * id with a timing entry from AdConfigResponse and a list of fields naming an icon URL, a store
 * package and a name.
 */
package app.promo.model;

import java.util.List;

import event.OutgoingEvent;

public class ProductResponse extends OutgoingEvent<ProductResponse.ProductData> {

    public static class ProductData {
        @json.JsonField("")
        public List<ProductItem> items;

        @json.JsonField("")
        public int status;
    }

    public static class ProductItem {
        /**
         * AdTiming is a non-static inner class of AdConfigResponse, so an instance needs an
         * enclosing AdConfigResponse.
         */
        @json.JsonField(value = "")
        public AdConfigResponse.AdTiming timing;

        @json.JsonField(value = "")
        public List<ProductField> meta;

        @json.JsonField("")
        public int id;
    }

    public static class ProductField {
        @json.JsonField("")
        public String iconUrl;

        @json.JsonField("")
        public String storePackage;

        @json.JsonField("")
        public String name;
    }
}
