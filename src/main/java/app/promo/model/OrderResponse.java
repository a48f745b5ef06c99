/*
 * Models an order response event whose payload holds a list of offer items plus a status code and
 * detail text. OrderItem is static and public, and AdResponse.AdData extends it. Any field added
 * to OrderItem therefore also appears in that payload.
 */
package app.promo.model;

import java.util.List;

import event.OutgoingEvent;

public class OrderResponse extends OutgoingEvent<OrderResponse.OrderData> {

    public static class OrderData {
        @json.JsonField("")
        public List<OrderItem> offers;

        @json.JsonField("")
        public int status;

        @json.JsonField("")
        public String detail;
    }

    public static class OrderItem {
        @json.JsonField("")
        public float rating;

        @json.JsonField("")
        public String currency;

        @json.JsonField("")
        public int retryAfter;

        @json.JsonField("")
        public String region;

        @json.JsonField("")
        public float score;

        @json.JsonField("")
        public int id;

        @json.JsonField("")
        public String type;

        @json.JsonField("")
        public String language;

        @json.JsonField("")
        public String storeId;

        @json.JsonField("")
        public String displayName;
    }
}
