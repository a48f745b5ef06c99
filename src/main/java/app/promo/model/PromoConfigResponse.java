/*
 * Models a promo configuration response event whose payload is one promo item. The item gathers
 * template, image, click and landing links, display text, and ordering and scheduling integers. It
 * reuses AdConfigResponse.AdConfig for targeting and CampaignResponse.CampaignConfig for pricing.
 * ResourceInfo describes a resource by URL with an md5 value, signature, cache path and mandatory,
 * zipped and encrypted flags. SizeInfo gives dimensions, a size label and a format.
 */
package app.promo.model;

import java.util.Map;

import event.OutgoingEvent;

public class PromoConfigResponse extends OutgoingEvent<PromoConfigResponse.PromoItem> {

    public static class ResourceInfo {
        @json.JsonField("")
        public String url;

        @json.JsonField("")
        public String md5;

        @json.JsonField("")
        public String signature;

        @json.JsonField("")
        public String namespace;

        @json.JsonField("")
        public String cachePath;

        @json.JsonField("")
        public boolean mandatory;

        @json.JsonField("")
        public boolean zipped;

        @json.JsonField("")
        public boolean encrypted;
    }

    public static class SizeInfo {
        @json.JsonField("")
        public int width;

        @json.JsonField("")
        public int height;

        @json.JsonField("")
        public String sizeLabel;

        @json.JsonField("")
        public String format;
    }

    public static class PromoItem {
        @json.JsonField("")
        public String templateId;

        @json.JsonField("")
        public String templateUrl;

        @json.JsonField("")
        public String imageUrl;

        @json.JsonField("")
        public String clickUrl;

        @json.JsonField("")
        public String landingUrl;

        @json.JsonField("")
        public float ratio;

        @json.JsonField("")
        public String label;

        @json.JsonField("")
        public String description;

        @json.JsonField("")
        public String tag;

        @json.JsonField("")
        public String placement;

        @json.JsonField("")
        public String ctaText;

        @json.JsonField("")
        public int priority;

        @json.JsonField("")
        public int sortOrder;

        /**
         * startHour and endHour are plain ints, and nothing here bounds them to a day's range.
         */
        @json.JsonField("")
        public int startHour;

        @json.JsonField("")
        public int endHour;

        @json.JsonField("")
        public int maxShows;

        @json.JsonField("")
        public int dailyLimit;

        @json.JsonField("")
        public int rank;

        @json.JsonField("")
        public boolean enabled;

        /**
         * AdConfig is a non-static inner class of AdConfigResponse, so building one requires an
         * enclosing response instance.
         */
        @json.JsonField("")
        public AdConfigResponse.AdConfig targeting;

        @json.JsonField("")
        public ResourceInfo fileInfo;

        @json.JsonField("")
        public SizeInfo size;

        @json.JsonField("")
        public Map<String, Object> extras;

        /**
         * Defaults to null; when set, its sentinel defaults (limit at Integer.MIN_VALUE, threshold
         * at -1) mark fields never assigned.
         */
        @json.JsonField(value = "")
        public CampaignResponse.CampaignConfig pricing = null;

        /**
         * rawData, extra and rawConfig are untyped, so callers must check the runtime type before
         * casting.
         */
        @json.JsonField(value = "")
        public Object rawData;

        @json.JsonField(value = "")
        public Object extra;

        @json.JsonField(value = "")
        public Object rawConfig;

        @json.JsonField(value = "")
        public String experimentId = null;
    }
}
